/*
 * Looks up a resource id by type and name in the host's package; getIdentifier returns 0 when
 * nothing matches.
 */
package com.valnonor.sdk.util;

import android.content.Context;

/**
 * 按名字取资源id，资源随宿主应用的包打包
 */
public class MResource {
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
