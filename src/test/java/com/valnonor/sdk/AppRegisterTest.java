/*
 * Checks AppRegister with the stubbed WeChat SDK. The WeChat refresh broadcast must lead to
 * WxConfig.appId being registered with WXAPIFactory. onResp stores a login response in
 * BaseApplication's static fields only while wxFlag is "WeChatLogin", with ERR_OK giving wxErrCode
 * 0 and cancel or denial giving 401.
 */
package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnonor.sdk.util.BaseApplication;
import com.valnonor.sdk.util.WxConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {
    private static SendAuth.Resp resp(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void refreshBroadcastRegistersTheAppAndLoginResponsesAreKept() {
        // The broadcast is delivered when the main looper idles, and the stub factory records the
        // registered id.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WxConfig.appId, WXAPIFactory.registeredAppId);

        AppRegister register = new AppRegister();
        // wxFlag is not set yet, so even an OK response is not kept.
        register.onResp(resp(ErrCode.ERR_OK));
        assertNull(BaseApplication.wxResp);

        BaseApplication.wxFlag = "WeChatLogin";
        SendAuth.Resp ok = resp(ErrCode.ERR_OK);
        register.onResp(ok);
        assertSame(ok, BaseApplication.wxResp);
        assertEquals(0, BaseApplication.wxErrCode);
        for (int refused : new int[] {ErrCode.ERR_USER_CANCEL, ErrCode.ERR_AUTH_DENIED}) {
            // Reset each round so that 401 can only come from this response.
            BaseApplication.wxErrCode = 0;
            register.onResp(resp(refused));
            assertEquals(401, BaseApplication.wxErrCode);
        }
    }
}
