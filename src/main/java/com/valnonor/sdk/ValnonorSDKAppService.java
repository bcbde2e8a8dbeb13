/*
 * Holds the SDK's static login state and three main-thread tasks that open the pay, auth and
 * tourists pages through ValnonorSDKManager. Each schedule method cancels its own pending task
 * first, so repeated calls leave at most one posting per task; cancelling one task never touches
 * the others.
 */
package com.valnonor.sdk;

import android.os.Handler;
import android.os.Looper;

import com.valnonor.sdk.floatwindow.AuthenticationWebActivity;
import com.valnonor.sdk.floatwindow.TouristsWebActivity;

/**
 * SDK状态，以及在主线程上延时打开充值、实名认证、游客页面的任务
 */
public class ValnonorSDKAppService {
	/** "0" 未实名认证 */
	public static String authStatus = "0";
	/** "2" 退出游戏 */
	public static String exitStatus = "0";
	/**
	 * Set from the login reply; ChargeActivity reads it to pick the pay page over the auth page.
	 */
	public static boolean isTourist = false;

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final Runnable payTask = ValnonorSDKManager::openPayWebActivity;
	private static final Runnable authTask = () -> ValnonorSDKManager.openPage(AuthenticationWebActivity.class, "auth", false);
	private static final Runnable touristsTask = () -> ValnonorSDKManager.openPage(TouristsWebActivity.class, "tourists", false);

	public static void schedulePayTask(long delay) {
		cancelPayTask();
		handler.postDelayed(payTask, delay);
	}

	public static void cancelPayTask() {
		handler.removeCallbacks(payTask);
	}

	public static void scheduleAuthTask(long delay) {
		cancelAuthTask();
		handler.postDelayed(authTask, delay);
	}

	public static void cancelAuthTask() {
		handler.removeCallbacks(authTask);
	}

	public static void scheduleTouristsTask(long delay) {
		cancelTouristsTask();
		handler.postDelayed(touristsTask, delay);
	}

	public static void cancelTouristsTask() {
		handler.removeCallbacks(touristsTask);
	}
}
