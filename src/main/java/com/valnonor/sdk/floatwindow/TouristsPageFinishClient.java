/*
 * A thin subclass of TouristsPageStartClient that passes the activity up and overrides no
 * callbacks.
 */
package com.valnonor.sdk.floatwindow;

import android.app.Activity;

/**
 * 游客设置密码页面加载完成时的WebViewClient，也做加载开始时的处理，页面在本WebView内打开
 */
public class TouristsPageFinishClient extends TouristsPageStartClient {
	public TouristsPageFinishClient(Activity activity) {
		super(activity);
	}
}
