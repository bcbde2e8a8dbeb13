package com.valnonor.sdk.floatwindow;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * 游客设置密码页面加载完成时的WebViewClient，页面在本WebView内打开
 */
public class TouristsPageFinishClient extends WebViewClient {
	public TouristsPageFinishClient(Activity activity) {
	}
}
