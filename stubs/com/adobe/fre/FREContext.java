// Stand-in for the Adobe AIR runtime (not served by any registry): an extension context. Status events
// that the extension dispatches reach "AIR" as log lines under the tag "AIR".
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext {
    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    /**
     * Logs at once, unlike AIR, which queues a StatusEvent to ActionScript.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        Log.i("AIR", code + " " + level);
    }
}
