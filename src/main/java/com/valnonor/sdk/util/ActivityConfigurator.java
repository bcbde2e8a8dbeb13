/*
 * getInstance returns a new wrapper on every call and shares no state; apply sets FLAG_FULLSCREEN
 * on the wrapped activity's window, with the same value as mask, so only that flag changes.
 */
package com.valnonor.sdk.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 全屏显示SDK界面
 */
public class ActivityConfigurator {
	private final Activity activity;

	private ActivityConfigurator(Activity activity) {
		this.activity = activity;
	}

	public static ActivityConfigurator getInstance(Activity activity) {
		return new ActivityConfigurator(activity);
	}

	public void apply() {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
