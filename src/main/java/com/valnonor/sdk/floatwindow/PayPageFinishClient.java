/*
 * Only forwards the activity to PayPageStartClient, so its behaviour is exactly that class's.
 */
package com.valnonor.sdk.floatwindow;

import android.app.Activity;

/**
 * 支付页面加载完成时的WebViewClient，也做加载开始时的处理，页面在本WebView内打开
 */
public class PayPageFinishClient extends PayPageStartClient {
	public PayPageFinishClient(Activity activity) {
		super(activity);
	}
}
