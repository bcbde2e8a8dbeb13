// Stand-in for the WeChat SDK in its old com.tencent.mm.sdk packages (not served by any registry).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /**
     * The SDK's IWXAPI also declares handleIntent and sendReq.
     */
    boolean registerApp(String appId);
}
