/*
 * Keeps every WebViewClient callback at its default, so pay pages load with stock WebView client
 * behaviour.
 */
package com.valnonor.sdk.floatwindow;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * 支付页面加载开始时的WebViewClient，页面在本WebView内打开
 */
public class PayPageStartClient extends WebViewClient {
	public PayPageStartClient(Activity activity) {
	}
}
