/*
 * Shows the landscape web page for a tourist to set a password, loaded from the "url" extra. The
 * page reports back through the shared JavaScript bridge; goToTourists("1") clears tourist mode
 * and cancels the service's tourist task. The activity is tied to that task: onStart cancels it. A
 * back press at the root of the page history while still a tourist schedules the task again with
 * zero delay.
 */
package com.valnonor.sdk.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.PayCloseWindowJavaScriptInterface;
import com.valnonor.sdk.util.ActivityConfigurator;
import com.valnonor.sdk.util.MResource;

/**
 * 充值页面\实名验证等h5界面
 */
@SuppressLint("JavascriptInterface")
public class TouristsWebActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	private TextView backButton;
	private ImageView cancelButton;
	private TextView titleView;
	private String title;
	private String url;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "valnonor_sdk_float_web_pay"));
		ActivityConfigurator.getInstance(this).apply();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Intent intent = getIntent();
		title = "设置密码";
		url = intent.getStringExtra("url");
		webView = findViewById(MResource.getIdByName(getApplication(), "id", "wv_content_pay"));
		backButton = findViewById(MResource.getIdByName(getApplication(), "id", "tv_back"));
		cancelButton = findViewById(MResource.getIdByName(getApplication(), "id", "iv_cancel"));

		titleView = findViewById(MResource.getIdByName(getApplication(), "id", "tv_charge_title"));
		titleView.setText(title);
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Replaced by TouristsPageFinishClient below before loading, since a WebView keeps a
		// single client.
		webView.setWebViewClient(new TouristsPageStartClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);
		
		 PayCloseWindowJavaScriptInterface pcwjsi = new PayCloseWindowJavaScriptInterface();
		pcwjsi.ctx=this;
		// ctx must be set before registering, because every bridge method ends by finishing it.
		webView.addJavascriptInterface(pcwjsi,"AUTHENTICATION");

		webView.setWebViewClient(new TouristsPageFinishClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed and the field nulled, so later code can tell it is gone.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back moves through the page history first; the tourist task logic runs only at the first
		// page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			ret = true;
		} else {
			// Still a tourist means the page has not yet sent goToTourists("1"). Canceling and
			// then scheduling with 0L restarts the tourist task at once after leaving.
			if (keyCode == KeyEvent.KEYCODE_BACK && ValnonorSDKAppService.isTourist) {
				ValnonorSDKAppService
				.cancelTouristsTask();
				ValnonorSDKAppService.scheduleTouristsTask(0L);
			}
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onStart() {
		// Stops the tourist task from firing while this page is in front.
		ValnonorSDKAppService.cancelTouristsTask();
		super.onStart();
	}

	@Override
	protected void onStop() {

		// Unlike the pay and authentication pages, this page closes no other screen when it is
		// stopped.
		super.onStop();
	}
}
