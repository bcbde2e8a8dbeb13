package com.belmedex.Extension;

import android.util.Log;

import com.adobe.air.BaseExtension;
import com.adobe.fre.FREContext;

public class BELMEDEXExtension extends BaseExtension {
    private static final String TAG = "BELMEDEXExtension";


    /**
     * The context type string is ignored, and the shared context is returned (a new one once it
     * is disposed).
     */
    @Override
    public FREContext createContext(String s) {
        Log.i(TAG, "createContext: ");
        return BELMEDEXContext.getInstance();
    }

}
