/*
 * Exposes methods to page JavaScript, registered by the web activities under the name
 * AUTHENTICATION. Each method turns a string code from the page into static state in
 * ValnonorSDKAppService, may schedule or cancel one of its tasks, and then finishes the hosting
 * activity.
 */
package com.valnonor.sdk.domain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.valnonor.sdk.ValnonorSDKAppService;

public class PayCloseWindowJavaScriptInterface {
	/**
	 * Hosting activity; it must be assigned before the page calls in, because every method ends
	 * with ctx.finish().
	 */
	public Activity ctx;

	@JavascriptInterface
	@SuppressLint("NewApi")
	public void IKnow(String code) {
		Log.i("IKnow", "code===" + code);
		// "1" clears the exit status and schedules the pay task with zero delay; "2" sets the exit
		// status PayWebActivity.onDestroy checks; any other code only closes the page.
		if (code.equals("1")) {
			ValnonorSDKAppService.exitStatus = "0";
			ValnonorSDKAppService
			.schedulePayTask(0L);
		} else if (code.equals("2")) {// 退出游戏
			ValnonorSDKAppService.exitStatus = "2";
		}

		ctx.finish();
	}

	@JavascriptInterface
	@SuppressLint("NewApi")
	public void goToAuthentication(String code) {

		Log.i("goToAuthentication", "code===" + code);
		// "1" marks the user authenticated; "2" also clears the exit status and schedules the pay
		// task; "0" marks them unauthenticated and schedules the auth task with zero delay.
		if (code.equals("1")) {

			ValnonorSDKAppService.authStatus = "1";

		} else if (code.equals("2")) {

			ValnonorSDKAppService.authStatus = "1";
			ValnonorSDKAppService.exitStatus = "0";

			ValnonorSDKAppService
			.schedulePayTask(0L);

		} else if (code.equals("0")) {

			ValnonorSDKAppService.authStatus = "0";
			ValnonorSDKAppService
			.scheduleAuthTask(0L);
		}
		ctx.finish();
	}

	/**
	 * Closes the page without touching any service state.
	 */
	@JavascriptInterface
	public void goToTourists() {

		ctx.finish();
	}

	@JavascriptInterface
	@SuppressLint("NewApi")
	public void goToTourists(String code) {
		// "1" leaves tourist mode and cancels the tourist task; "2" schedules it again with zero
		// delay.
		if (code.equals("1")) {

			ValnonorSDKAppService.isTourist = false;
			ValnonorSDKAppService
			.cancelTouristsTask();
		} else if (code.equals("2")) {

			ValnonorSDKAppService.scheduleTouristsTask(0L);
		}
		ctx.finish();

	}

}
