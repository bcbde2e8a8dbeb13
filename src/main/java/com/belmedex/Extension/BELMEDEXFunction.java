/*
 * Implements the extension's SDK operations on one static ValnonorSDKManager. Initialization
 * creates the manager and reports success to AIR with a PayInit event. Login shows the SDK login
 * UI and reports the outcome as a PayLogin event. Role data is cached in fields and sent to the
 * SDK, and payment opens the SDK pay UI with the cached role and server IDs. Initialization must
 * come first, since login, role and payment dereference sdkmanager without a null check. Payment
 * also depends on a prior role call, as roleId and serverId are assigned only there.
 */
package com.belmedex.Extension;

import android.util.Log;

import com.adobe.air.BaseFunction;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;

import java.text.MessageFormat;
import java.util.HashMap;

public class BELMEDEXFunction extends BaseFunction {
    private static final String TAG = "BELMEDEXFunction";
    /**
     * Public so BELMEDEXContext can drive the floating view and application state; null until
     * sdkInitializeWithParams runs.
     */
    public static ValnonorSDKManager sdkmanager;
    private static boolean isInited = false;
    private String appID;
    private boolean isSendRoleData = false;

    /**
     * Filled by sdkSetRoleWithParams; roleId and serverId are read again by sdkPayWithParams.
     */
    private String roleId;
    private String roleName;
    private String userBalance;
    private String roleLevelMTime;
    private String roleLevel;
    private String partyName;
    private String serverId;
    private String serverName;
    private String roleCreateTime;

    public static BELMEDEXFunction getInstance() {
        return BELMEDEXFunctionHolder.INSTANCE;
    }

    private static class BELMEDEXFunctionHolder {
        private static final BELMEDEXFunction INSTANCE = new BELMEDEXFunction();
    }

    @Override
    protected String sdkInitializeWithParams(HashMap<String, Object> args) {

        // PayInit reports code "1" as soon as getInstance returns; no SDK callback is awaited.
        sdkmanager = ValnonorSDKManager.getInstance(mActivity);
        Log.e(TAG, "enter sdkInitializeWithParams");
        HashMap<String, Object> callBackMap = new HashMap<String, Object>();
        callBackMap.put("code", "1");
        callBackMap.put("msg", "初始化成功！");
        disPatchEventWithParams("PayInit", callBackMap);

        // A non-String value throws ClassCastException here, after PayInit has already been sent.
        appID = (String) args.get("gameAppId");

        return null;
    }


    @Override
    protected String sdkLogin(HashMap<String, Object> args) {
        Log.i(TAG, "sdkLogout: ");

        // The listener fires later, so this method returns null before the result is known; AIR
        // learns it only from the PayLogin event.
        sdkmanager.showLogin(mActivity, true, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                Log.i(TAG, "sdkLogout: ttttt" + logincallBack.logintime);

                HashMap<String, Object> callBackMap = new HashMap<String, Object>();
                // Success carries code "1" with username, ts and sign from the SDK; failure
                // carries code "0" with the SDK's own code and message under sdkcode and sdkmsg.
                callBackMap.put("code", "1");
                callBackMap.put("msg", "登陆成功！");
                callBackMap.put("username", logincallBack.username);
                callBackMap.put("ts", logincallBack.logintime);
                callBackMap.put("sign", logincallBack.sign);
                disPatchEventWithParams("PayLogin", callBackMap);

                //打开充值界面
                ValnonorSDKManager.openPayWebActivity();
                // Shown right after login, without waiting for the next resume.
                sdkmanager.showFloatView();
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                HashMap<String, Object> callBackMap = new HashMap<String, Object>();
                callBackMap.put("code", "0");
                callBackMap.put("msg", "登陆失败！");
                callBackMap.put("sdkcode", loginErrorMsg.code);
                callBackMap.put("sdkmsg", loginErrorMsg.msg);
                disPatchEventWithParams("PayLogin", callBackMap);
            }
        });

        return null;
    }

    @Override
    protected String sdkLogout(HashMap<String, Object> args) {

        return null;
    }

    @Override
    protected String sdkSetRoleWithParams(HashMap<String, Object> args) {


        Log.e(TAG, "enter sdkSetRoleWithParams...");
        // Keys zoneId and zoneName are stored as serverId and serverName; every value is cast to
        // String, so a non-String argument throws ClassCastException.
        roleId = (String) args.get("roleId");//角色ID
        roleName = (String) args.get("roleName"); //角色名称
        userBalance = (String) args.get("userBalance");
        roleLevelMTime = (String) args.get("roleLevelMTime");
        roleLevel=(String)args.get("roleLevel");//角色等级

        partyName = (String) args.get("partyName");//工会
        serverId=(String)args.get("zoneId");//服务器ID
        serverName=(String)args.get("zoneName");//服务器名称
        roleCreateTime = (String) args.get("roleCTime");
        sdkmanager.setRoleData(mActivity,roleId,roleName,roleLevel,serverId,serverName,null);
        return null;
    }

    @Override
    protected String sdkCreateRole(HashMap<String, Object> args) {
        Log.i(TAG, "sdkCreateRole: ");

        return null;
    }

    @Override
    protected String sdkPayWithParams(HashMap<String, Object> args) {
        Log.i(TAG, "enter sdkSetRoleWithParams...");
        String orderID = (String) args.get("cpOrderId");
        String extendsInfo = (String) args.get("customInfo");
        // A missing or non-numeric amount throws NumberFormatException before the pay UI opens;
        // "0600" parses to 600 and reaches showPay as "600".
        int amount = Integer.parseInt((String) args.get("amount"));
        String commodityId = (String) args.get("productId");
        String commodityName = (String) args.get("productName");
        String commodityDesc = (String) args.get("productDesc");


        //调起支付
        sdkmanager.showPay(mActivity, roleId,String.valueOf(amount), serverId, commodityName, commodityDesc, extendsInfo, new OnPaymentListener() {
            // Payment outcomes are only logged; no event is dispatched to AIR for success or
            // failure.
            @Override
            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                Log.i(TAG, MessageFormat.format("paysuccess money:{0},msg:{1}", paymentCallbackInfo.money, paymentCallbackInfo.msg));
            }

            @Override
            public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                Log.i(TAG, MessageFormat.format("payfail code:{0},money:{1},msg:{2}", paymentErrorMsg.code, paymentErrorMsg.money, paymentErrorMsg.msg));

            }
        });


        return null;
    }

    @Override
    protected String sdkExitGame(HashMap<String, Object> args) {
        Log.e(TAG, "enter sdkExitGame ...");
        return null;
    }


}
