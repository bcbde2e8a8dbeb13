package com.belmedex.Extension;

import android.util.Log;

import com.adobe.air.BaseExtension;
import com.adobe.fre.FREContext;

public class BELMEDEXExtension extends BaseExtension {
    private static final String TAG = "BELMEDEXExtension";


    /**
     * The context type string is ignored, and the same shared context is always returned.
     */
    @Override
    public FREContext createContext(String s) {
        Log.i(TAG, "createContext: ");
        return BELMEDEXContext.getInstance();
    }

}
