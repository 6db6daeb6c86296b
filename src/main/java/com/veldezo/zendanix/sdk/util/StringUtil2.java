package com.veldezo.zendanix.sdk.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.util.Map;

import mobi.zendanix.tj.util.DeviceInfoProvider;

/**
 * 字符串工具类
 */
public class StringUtil2 {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 值为空或"null" */
	public static boolean isInvalid(String str) {
		return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
	}

	/** 11位, 1开头 */
	public static boolean isPhoneNumber(String str) {
		return str != null && str.matches("^1\\d{10}$");
	}

	public static boolean isMobileNumber(String str) {
		return isPhoneNumber(str);
	}

	public static boolean startsWithLetter(String str) {
		return !isEmpty(str) && Character.isLetter(str.charAt(0));
	}

	public static int toInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getMac() {
		return DeviceInfoProvider.getMac();
	}

	/** map转换成"k=v&k=v"的提交字符串, 值做URL编码 */
	public static String toQueryString(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue().toString();
			try {
				value = URLEncoder.encode(value, "UTF-8");
			} catch (Exception e) {
			}
			sb.append(entry.getKey()).append('=').append(value);
		}
		return sb.toString();
	}

	public static String encode(Map<String, ?> params) {
		return toQueryString(params);
	}

	public static String encodeParams(Map<String, ?> params) {
		return toQueryString(params);
	}

	public static String toParamString(Map<String, ?> params) {
		return toQueryString(params);
	}

	public static String buildQueryString(Map<String, ?> params) {
		return toQueryString(params);
	}

	public static String buildParamString(Map<String, ?> params) {
		return toQueryString(params);
	}

	public static String buildQuery(Map<String, ?> params) {
		return toQueryString(params);
	}

	public static String joinParams(Map<String, ?> params) {
		return toQueryString(params);
	}

	public static String mapToString(Map<String, ?> params) {
		return toQueryString(params);
	}

	/** sdcard文件内容的编码 */
	public static String encrypt(String str) {
		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}

	public static String decrypt(String str) {
		return new String(Base64.decode(str, Base64.NO_WRAP));
	}
}
