/*
 * Overrides no WebViewClient callbacks, so page loads follow WebViewClient's default handling
 * unchanged.
 */
package com.valnonor.sdk.floatwindow;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * 实名认证页面加载开始时的WebViewClient，页面在本WebView内打开
 */
public class AuthPageStartClient extends WebViewClient {
	public AuthPageStartClient(Activity activity) {
	}
}
