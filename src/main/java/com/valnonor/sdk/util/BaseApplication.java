/*
 * Static fields, so every class reads and writes one process-wide copy.
 */
package com.valnonor.sdk.util;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信登录的状态
 */
public class BaseApplication {
	public static String wxFlag;
	public static BaseResp wxResp;
	public static int wxErrCode;
}
