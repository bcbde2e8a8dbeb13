/*
 * Runs the SDK's user flow against the platform server: a login dialog, role and foreground
 * reports, order placement and an overlay view. One lazily created instance keeps the logged-in
 * username and the pending order. Every server exchange goes through post, which works on a
 * background thread and hands the JSON reply back on the UI thread. Login replies update
 * ValnonorSDKAppService, which opens follow-up pages through openPage, and showPay hands off to
 * ChargeActivity, which calls sendOrder once the user is verified.
 */
package com.valnonor.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.floatwindow.PayWebActivity;
import com.valnonor.sdk.ui.ChargeActivity;
import com.zenberix.overlay.OverlayPermission;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.function.Consumer;

/**
 * SDK入口：登录、角色上报、支付、悬浮窗和前后台状态，经平台服务器完成
 */
public class ValnonorSDKManager {
	private static final String TAG = "ValnonorSDKManager";
	/** 平台服务器地址 */
	public static String serverUrl = "http://127.0.0.1:8080";
	/** 是否已有悬浮窗权限 */
	public static boolean isApplyPermissions = false;

	private static ValnonorSDKManager instance;
	private Activity activity;
	private String username;
	private View floatView;
	private String[] order;
	private double money;
	private OnPaymentListener paymentListener;

	private ValnonorSDKManager() {
	}

	/**
	 * Every call rebinds the shared instance to the given activity; openPage and the float view
	 * use whichever activity was passed last.
	 */
	public static ValnonorSDKManager getInstance(Activity activity) {
		if (instance == null)
			instance = new ValnonorSDKManager();
		instance.activity = activity;
		return instance;
	}

	/**
	 * 登录对话框：账号、密码、登录、游客登录
	 */
	public void showLogin(final Activity activity, boolean cancelable, final OnLoginListener listener) {
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		final EditText account = new EditText(activity);
		account.setHint("账号");
		final EditText password = new EditText(activity);
		password.setHint("密码");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		form.addView(account);
		form.addView(password);
		// Cancelling the dialog reports code -2 through loginError.
		new AlertDialog.Builder(activity).setTitle("登录").setView(form).setCancelable(cancelable)
				.setOnCancelListener(dialog -> listener.loginError(new LoginErrorMsg(-2, "取消登录")))
				.setPositiveButton("登录", (dialog, which) -> {
					String name = account.getText().toString();
					String pass = password.getText().toString();
					// Blank fields report -1 before any request, so nothing is sent to the server.
					if (name.isEmpty() || pass.isEmpty())
						listener.loginError(new LoginErrorMsg(-1, "账号或密码不能为空"));
					else
						post(activity, "/login", reply -> onLogin(reply, listener), "username", name, "password", pass);
				})
				.setNeutralButton("游客登录", (dialog, which) -> post(activity, "/tourist", reply -> onLogin(reply, listener)))
				.show();
	}

	/**
	 * Only code 1 counts as success; any other code, including a reply without one such as post's
	 * error reply (optInt gives 0), goes to loginError with the reply's msg.
	 */
	private void onLogin(JSONObject reply, OnLoginListener listener) {
		if (reply.optInt("code") != 1) {
			listener.loginError(new LoginErrorMsg(reply.optInt("code"), reply.optString("msg")));
			return;
		}
		username = reply.optString("username");
		ValnonorSDKAppService.authStatus = reply.optString("authStatus");
		ValnonorSDKAppService.isTourist = reply.optBoolean("isTourist");
		// A tourist gets the tourists page, otherwise an unverified user (authStatus "0") gets the
		// auth page; both are posted with no delay, so they run after loginSuccess returns.
		if (ValnonorSDKAppService.isTourist)
			ValnonorSDKAppService.scheduleTouristsTask(0L);
		else if (ValnonorSDKAppService.authStatus.equals("0"))
			ValnonorSDKAppService.scheduleAuthTask(0L);
		listener.loginSuccess(new LogincallBack(username, reply.optLong("logintime"), reply.optString("sign")));
	}

	/**
	 * 上报当前用户的角色
	 */
	public void setRoleData(Activity activity, String roleId, String roleName, String roleLevel, String serverId, String serverName, String extra) {
		// No reply consumer; username is what the last successful login stored, and post sends it
		// as empty if nobody has logged in.
		post(activity, "/role", null, "username", username, "roleId", roleId, "roleName", roleName, "roleLevel", roleLevel,
				"serverId", serverId, "serverName", serverName, "extra", extra);
	}

	/**
	 * 记下订单，由ChargeActivity完成实名认证检查和下单
	 */
	public void showPay(Activity activity, String roleId, String amount, String serverId, String productName, String productDesc,
			String extendsInfo, OnPaymentListener listener) {
		// Kept as alternating key/value pairs in the form post expects, so sendOrder passes it
		// unchanged.
		order = new String[] {"username", username, "roleId", roleId, "amount", amount, "serverId", serverId,
				"productName", productName, "productDesc", productDesc, "extendsInfo", extendsInfo};
		// Parsed now so both payment callbacks can carry it, e.g. "600" gives 600.0; a non-numeric
		// amount throws before ChargeActivity starts.
		money = Double.parseDouble(amount);
		paymentListener = listener;
		activity.startActivity(new Intent(activity, ChargeActivity.class));
	}

	/**
	 * 向服务器下单，结果交给支付监听，然后关闭充值界面
	 */
	public static void sendOrder(final Activity charge) {
		// Uses the order and listener stored by showPay, so showPay must run first; the charge
		// screen is finished after the listener hears either outcome.
		final ValnonorSDKManager manager = instance;
		manager.post(charge, "/pay", reply -> {
			if (reply.optInt("code") == 1)
				manager.paymentListener.paymentSuccess(new PaymentCallbackInfo(manager.money, reply.optString("msg")));
			else
				manager.paymentListener.paymentError(new PaymentErrorMsg(reply.optInt("code"), manager.money, reply.optString("msg")));
			charge.finish();
		}, manager.order);
	}

	public void showFloatView() {
		// Without overlay permission it only hands the activity to OverlayPermission; with it, a
		// 96x96 view is added at the top left, and further calls add nothing while floatView is
		// set.
		if (!isApplyPermissions) {
			OverlayPermission.getInstance().attach(activity);
		} else if (floatView == null) {
			floatView = new View(activity);
			floatView.setBackgroundColor(Color.rgb(255, 140, 0));
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(96, 96, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.START | Gravity.TOP;
			activity.getWindowManager().addView(floatView, params);
		}
	}

	public void removeFloatView() {
		if (floatView != null) {
			activity.getWindowManager().removeView(floatView);
			floatView = null;
		}
	}

	/**
	 * 告诉服务器当前用户的应用是否在前台
	 */
	public void ApplicationState(Activity activity) {
		// Skipped before any login; getMyMemoryState fills in this process's importance, and only
		// IMPORTANCE_FOREGROUND is sent as "1".
		if (username == null)
			return;
		ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(state);
		boolean foreground = state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		post(activity, "/state", null, "username", username, "foreground", foreground ? "1" : "0");
	}

	public static void openPayWebActivity() {
		openPage(PayWebActivity.class, "pay", false);
	}

	public static void openPage(Class<? extends Activity> page, String name, boolean isChargeActivity) {
		Intent intent = new Intent(instance.activity, page);
		// Example: name "pay" and user alice give serverUrl + "/page/pay?username=alice";
		// isChargeActivity travels as an extra for the opened page.
		intent.putExtra("url", serverUrl + "/page/" + name + "?username=" + Uri.encode(instance.username));
		intent.putExtra("isChargeActivity", isChargeActivity);
		instance.activity.startActivity(intent);
	}

	/**
	 * 后台POST表单，JSON回复在主线程交给reply
	 */
	private void post(final Activity ui, final String path, final Consumer<JSONObject> reply, final String... params) {
		new Thread(() -> {
			JSONObject json;
			try {
				StringBuilder body = new StringBuilder();
				// params alternate key and value: null values become empty, keys are not encoded,
				// and each pair ends with '&', e.g. "username=alice&password=pw1&".
				for (int i = 0; i < params.length; i += 2)
					body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8")).append('&');
				HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
				connection.setDoOutput(true);
				connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
				try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
					json = new JSONObject(in.useDelimiter("\\A").next());
				}
			} catch (Exception e) {
				// Any failure yields a reply holding only msg, which onLogin and sendOrder then
				// treat as a failure with code 0.
				json = new JSONObject(Collections.singletonMap("msg", String.valueOf(e)));
			}
			Log.i(TAG, path + " " + json);
			final JSONObject answer = json;
			// null means the caller ignores the reply; otherwise it runs on ui's UI thread.
			if (reply != null)
				ui.runOnUiThread(() -> reply.accept(answer));
		}).start();
	}
}
