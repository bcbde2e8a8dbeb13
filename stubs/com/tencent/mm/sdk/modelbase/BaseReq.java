// Stand-in for the WeChat SDK in its old com.tencent.mm.sdk packages (not served by any registry).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
