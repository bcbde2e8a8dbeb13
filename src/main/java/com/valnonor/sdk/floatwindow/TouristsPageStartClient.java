/*
 * Relies entirely on WebViewClient's default callbacks, so tourist pages load with the stock
 * WebView client behaviour.
 */
package com.valnonor.sdk.floatwindow;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * 游客设置密码页面加载开始时的WebViewClient，页面在本WebView内打开
 */
public class TouristsPageStartClient extends WebViewClient {
	public TouristsPageStartClient(Activity activity) {
	}
}
