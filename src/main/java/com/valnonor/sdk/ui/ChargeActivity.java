/*
 * Holds the charge step open while verification happens: on creation an unverified user is sent to
 * the pay page as a tourist, otherwise to the auth page, and each resume checks authStatus again.
 * close finishes the most recently created instance.
 */
package com.valnonor.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.floatwindow.AuthenticationWebActivity;
import com.valnonor.sdk.floatwindow.PayWebActivity;

/**
 * 充值：未实名认证时先打开认证页面(游客打开充值页面)，认证后向服务器下单
 */
public class ChargeActivity extends Activity {
	private static ChargeActivity current;
	private boolean orderSent = false;

	public static void close() {
		if (current != null)
			current.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		if (ValnonorSDKAppService.authStatus.equals("0")) {
			if (ValnonorSDKAppService.isTourist)
				ValnonorSDKManager.openPage(PayWebActivity.class, "pay", true);
			else
				ValnonorSDKManager.openPage(AuthenticationWebActivity.class, "auth", true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume with authStatus no longer "0" sends the order; orderSent stops a second
		// order if the activity resumes again before sendOrder finishes it.
		if (!orderSent && !ValnonorSDKAppService.authStatus.equals("0")) {
			orderSent = true;
			ValnonorSDKManager.sendOrder(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (current == this)
			current = null;
		super.onDestroy();
	}
}
