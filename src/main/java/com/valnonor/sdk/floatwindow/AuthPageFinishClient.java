package com.valnonor.sdk.floatwindow;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * 实名认证页面加载完成时的WebViewClient，页面在本WebView内打开
 */
public class AuthPageFinishClient extends WebViewClient {
	public AuthPageFinishClient(Activity activity) {
	}
}
