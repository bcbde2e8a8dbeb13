/*
 * Extends AuthPageStartClient without overriding anything, so both share WebViewClient's default
 * page handling.
 */
package com.valnonor.sdk.floatwindow;

import android.app.Activity;

/**
 * 实名认证页面加载完成时的WebViewClient，也做加载开始时的处理，页面在本WebView内打开
 */
public class AuthPageFinishClient extends AuthPageStartClient {
	public AuthPageFinishClient(Activity activity) {
		super(activity);
	}
}
