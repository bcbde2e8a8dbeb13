/*
 * Both lifecycle hooks only write an info log under one tag; nothing is set up or released here,
 * so subclasses own all state.
 */
package com.adobe.air;

import android.util.Log;

import com.adobe.fre.FREExtension;

/**
 * Entry point that AIR loads; subclasses create the context.
 */
public abstract class BaseExtension implements FREExtension {

    private static final String TAG = "BaseExtension";

    @Override
    public void initialize() {
        Log.i(TAG, "initialize");
    }

    @Override
    public void dispose() {
        Log.i(TAG, "dispose");
    }
}
