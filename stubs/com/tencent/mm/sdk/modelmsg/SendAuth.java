// Stand-in for the WeChat SDK in its old com.tencent.mm.sdk packages (not served by any registry).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Resp extends BaseResp {
        /**
         * The SDK's Resp also carries state, lang and country.
         */
        public String code;
    }
}
