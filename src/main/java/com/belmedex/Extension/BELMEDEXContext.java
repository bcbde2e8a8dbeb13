/*
 * Exposes the extension's single function object to AIR and routes activity events to the SDK
 * manager held in BELMEDEXFunction.sdkmanager. Start and stop report application state, resume
 * shows the floating view and pause removes it. Each hook that touches sdkmanager checks it for
 * null, so events arriving before SDK initialization are only logged. Activity results go to the
 * overlay-permission helper, and getInstance keeps one live context.
 */
package com.belmedex.Extension;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.adobe.air.BaseContext;
import com.adobe.fre.FREFunction;
import com.zenberix.overlay.OverlayPermission;

import java.util.HashMap;
import java.util.Map;

public class BELMEDEXContext extends BaseContext {
    private static final String TAG = "BELMEDEXContext";

    public BELMEDEXContext() {
        super();
    }

    /**
     * Holder idiom: the instance is created on first call, and class initialization makes that
     * thread-safe. A disposed instance is replaced by a new one.
     */
    public static BELMEDEXContext getInstance() {
        // The replacement context re-registers itself with the activity wrapper in its
        // constructor.
        if (BELMEDEXContextHolder.INSTANCE.mActivityWrapper == null)
            BELMEDEXContextHolder.INSTANCE = new BELMEDEXContext();
        return BELMEDEXContextHolder.INSTANCE;
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A new map is built on each call, but its value is always the same singleton, so every
        // context shares one BELMEDEXFunction and its cached role data.
        Map<String, FREFunction> functionToSet = new HashMap<String, FREFunction>();
        functionToSet.put("ANEUtils", BELMEDEXFunction.getInstance());
        return functionToSet;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void extensionActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded; OverlayPermission acts only on request code 1.
        OverlayPermission.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void extensionOnStart() {
        // Start and stop make the same call with the current activity.
        if(BELMEDEXFunction.sdkmanager!=null)
            BELMEDEXFunction.sdkmanager.ApplicationState(mActivity);

        Log.i(TAG, "extensionOnStart: ");
    }

    @Override
    public void extensionOnRestart() {
        Log.i(TAG, "extensionOnRestart: ");

    }

    @Override
    public void extensionOnResume() {
        // Resume and pause add and remove the floating view as a pair.
        if(BELMEDEXFunction.sdkmanager!=null)
            BELMEDEXFunction.sdkmanager.showFloatView();
        Log.i(TAG, "extensionOnResume: ");

    }

    @Override
    public void extensionOnPause() {
        if(BELMEDEXFunction.sdkmanager!=null)
            BELMEDEXFunction.sdkmanager.removeFloatView();
        Log.i(TAG, "extensionOnPause: ");

    }

    @Override
    public void extensionOnStop() {

        if(BELMEDEXFunction.sdkmanager!=null)
            BELMEDEXFunction.sdkmanager.ApplicationState(mActivity);

        Log.i(TAG, "extensionOnStop: ");
    }

    @Override
    public void extensionOnDestroy() {

        Log.i(TAG, "extensionOnDestroy: ");
    }

    private static class BELMEDEXContextHolder {
        private static BELMEDEXContext INSTANCE = new BELMEDEXContext();
    }

}
