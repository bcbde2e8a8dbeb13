package com.adobe.air;

/**
 * What a context receives from the activity wrapper: activity results, state and configuration
 * changes.
 */
public interface ExtensionLifeCycle extends AndroidActivityWrapper.ActivityResultCallback, AndroidActivityWrapper.StateChangeCallback {
}
