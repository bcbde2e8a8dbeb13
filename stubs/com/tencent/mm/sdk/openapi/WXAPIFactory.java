// Stand-in for the WeChat SDK in its old com.tencent.mm.sdk packages (not served by any registry).
// There is no WeChat app here: registerApp keeps the app id in registeredAppId and logs it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
    public static String registeredAppId;

    /**
     * Ignores context and appId; registerApp always returns true.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
                registeredAppId = id;
                return true;
            }
        };
    }
}
