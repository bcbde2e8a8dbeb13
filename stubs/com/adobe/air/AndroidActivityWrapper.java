// Stand-in for the Adobe AIR runtime (not served by any registry): the wrapper around AIR's activity.
// The host hands it the activity (setActivity) and relays the activity's states and results to the listeners.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidActivityWrapper {
    public enum ActivityState { STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface StateChangeCallback {
        void onActivityStateChanged(ActivityState state);

        void onConfigurationChanged(Configuration newConfig);
    }

    private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();
    private final List<ActivityResultCallback> resultListeners = new CopyOnWriteArrayList<ActivityResultCallback>();
    private final List<StateChangeCallback> stateListeners = new CopyOnWriteArrayList<StateChangeCallback>();
    private Activity activity;

    public static AndroidActivityWrapper GetAndroidActivityWrapper() {
        return wrapper;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Nothing in this stub sets the activity by itself, so getActivity gives null until a caller
     * does, and relayState and relayResult let callers play AIR's part; in AIR the runtime does
     * both.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addActivityResultListener(ActivityResultCallback listener) {
        resultListeners.add(listener);
    }

    public void removeActivityResultListener(ActivityResultCallback listener) {
        resultListeners.remove(listener);
    }

    public void addActivityStateChangeListner(StateChangeCallback listener) {
        stateListeners.add(listener);
    }

    public void removeActivityStateChangeListner(StateChangeCallback listener) {
        stateListeners.remove(listener);
    }

    public void relayState(ActivityState state) {
        for (StateChangeCallback listener : stateListeners)
            listener.onActivityStateChanged(state);
    }

    public void relayResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultCallback listener : resultListeners)
            listener.onActivityResult(requestCode, resultCode, data);
    }
}
