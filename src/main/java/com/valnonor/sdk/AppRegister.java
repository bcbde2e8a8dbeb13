/*
 * Registers this app with WeChat whenever a broadcast arrives, using the app id from WxConfig. It
 * also handles WeChat callbacks: requests are ignored, and a response is recorded in
 * BaseApplication's static fields only while BaseApplication.wxFlag is "WeChatLogin".
 */
package com.valnonor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnonor.sdk.util.BaseApplication;
import com.valnonor.sdk.util.WxConfig;

/**
 * 微信回调注册
 *
 */
public class AppRegister extends BroadcastReceiver implements IWXAPIEventHandler {

	@Override
	public void onReceive(Context context, Intent intent) {

		IWXAPI api = WXAPIFactory.createWXAPI(context, null);  //注册到微信
		api.registerApp(WxConfig.appId);   //这个ID要和微信SDK中的ID进行对应
	}
	//@param req 微信终端传递过来的请求参数
	@Override
	public void onReq(BaseReq req) {
	}
	@Override  
	public void onResp(BaseResp resp) {
		// Any other flag value leaves wxResp and wxErrCode unchanged.
		if(BaseApplication.wxFlag !=null && "WeChatLogin".equals(BaseApplication.wxFlag)){  //标示是否为登陆
			if (resp != null) {
				// The response is kept in a shared static so other code can read it after this
				// callback returns.
				BaseApplication.wxResp = resp;
				switch (BaseApplication.wxResp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					// The cast relies on the login flag meaning the response came from a SendAuth
					// request; on success wxErrCode is left as it was.
					String code = ((SendAuth.Resp) BaseApplication.wxResp).code;
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:        //用户点击取消并返回
					BaseApplication.wxErrCode = 401;
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:         //用户拒绝授权
					BaseApplication.wxErrCode = 401;
					break;
				// Every non-success code, cancel and denial included, sets the same 401.
				default:
					BaseApplication.wxErrCode = 401;
					break;
				}
			}
		}
		
	}
}
