/*
 * Reads SDK switches from preferences and from the function.config file, and builds request
 * parameter strings from a map.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * 一些Sdk的配置
 */
public class SdkConfigUtil {
	public static String	METHOD_GET	= "get";
	public static String	METHOD_POST	= "post";

	/**
	 * 是否开启了邮箱注册登录
	 */
	public static boolean isEmailOpen(Context context) {
		int isEmailOpen = PrefsStore.create(context).getInt("is_email_open", 0);

		// Only a stored value of 1 counts as open; a missing key reads as 0.
		return isEmailOpen == 1 ? true : false;
	}

	/**
	 * map转换成提交的字符串
	 */
	public static String buildParams(String method, Map<String, String> params) {
		String result = "";

		Set<String> key = params.keySet();

		String beginLetter = "";
		if (method.equalsIgnoreCase("get")) {
			beginLetter = "?";
		}

		// Keys come in the map's own iteration order and values are appended as given. With "get"
		// and {a=1, b=2} the result is "?a=1&b=2", with "post" it is "a=1&b=2", and an empty map
		// gives "".
		for (String name : key) {
			if (result.equals("")) {
				result += beginLetter + name + "=" + params.get(name);
			} else {
				result += "&" + name + "=" + params.get(name);
			}
		}

		return result;
	}
	
	public static boolean isFunctionEnabled(Context context, String func) {
		boolean enabled = false;
		try {
			String config = ConfigFileUtil.readConfig(context, "function.config");
			JSONArray array = new JSONArray(config);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// True as soon as any element's "id" equals func; a missing file, bad JSON or
					// a non-object element ends in the catch and gives false.
					if (func.equals(array.optJSONObject(i).optString("id"))) {
						enabled = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enabled;
	}

	/** function.config 中列出的模块(1登录 2支付 3悬浮窗)不启用 */
	public static boolean isExcluded(Context context, String func) {
		// isExcluded, isFeatureDisabled and isFlagSet all return exactly the result of
		// isFunctionEnabled.
		return isFunctionEnabled(context, func);
	}

	public static boolean isFeatureDisabled(Context context, String func) {
		return isFunctionEnabled(context, func);
	}

	public static boolean isFlagSet(Context context, String func) {
		return isFunctionEnabled(context, func);
	}
}
