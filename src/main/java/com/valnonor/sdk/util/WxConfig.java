/*
 * Public and non-final, so appId can also be assigned at runtime.
 */
package com.valnonor.sdk.util;

/**
 * 微信开放平台的应用ID，发布前设置为游戏自己的ID
 */
public class WxConfig {
	public static String appId = "wx_app_id";
}
