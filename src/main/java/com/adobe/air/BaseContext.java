/*
 * Ties an AIR native-extension context to the Android activity lifecycle. The constructor
 * registers the instance with the shared AndroidActivityWrapper for activity results and state
 * changes, and dispose unregisters it. Each incoming callback is logged and forwarded to an
 * abstract hook, so a subclass supplies getFunctions and the extension* methods. The wrapper and
 * activity are captured once at construction and cleared together on dispose, so a null
 * mActivityWrapper marks a disposed context.
 */
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.Map;

public abstract class BaseContext extends FREContext implements ExtensionLifeCycle{

    private static final String TAG = "BaseContext";

    /**
     * Non-null from construction until dispose; BELMEDEXContext.getInstance tests it to detect a
     * disposed context.
     */
    protected AndroidActivityWrapper mActivityWrapper = null;
    protected Activity mActivity;

    public BaseContext() {
        mActivityWrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
        mActivityWrapper.addActivityResultListener(this);
        mActivityWrapper.addActivityStateChangeListner(this);
        mActivity = mActivityWrapper.getActivity();
    }

    @Override
    public abstract Map<String,FREFunction> getFunctions();

    @Override
    public void dispose() {
        // The null check makes a second dispose call a no-op.
        if (mActivityWrapper != null) {
            mActivityWrapper.removeActivityResultListener(this);
            mActivityWrapper.removeActivityStateChangeListner(this);
            mActivity = null;
            mActivityWrapper = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        extensionActivityResult(requestCode,resultCode,data);
    }

    public abstract void extensionActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
        // A state with no case here reaches no hook and is not logged.
        switch (state) {
            case STARTED:
                Log.i(TAG, "onActivityStateChanged OnStart");
                extensionOnStart();
                break;
            case RESTARTED:
                Log.i(TAG, "onActivityStateChanged OnRestart");
                extensionOnRestart();
                break;
            case RESUMED:
                Log.i(TAG, "onActivityStateChanged OnResume");
                extensionOnResume();
                break;
            case PAUSED:
                Log.i(TAG, "onActivityStateChanged OnPause");
                extensionOnPause();
                break;
            case STOPPED:
                Log.i(TAG, "onActivityStateChanged OnStop");
                extensionOnStop();
                break;
            case DESTROYED:
                Log.i(TAG, "onActivityStateChanged OnDestroy");
                extensionOnDestroy();
                break;
        }
    }

    public abstract void  extensionOnStart();
    public abstract void  extensionOnStop();
    public abstract void  extensionOnResume();
    public abstract void  extensionOnRestart();
    public abstract void  extensionOnPause();
    public abstract void  extensionOnDestroy();

    /**
     * Configuration changes are accepted and dropped unless a subclass overrides this.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
