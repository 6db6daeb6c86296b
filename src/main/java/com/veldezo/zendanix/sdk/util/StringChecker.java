package com.veldezo.zendanix.sdk.util;

/**
 * 同 {@link StringUtil2}
 */
public class StringChecker {

	public static boolean isEmpty(String str) {
		return StringUtil2.isEmpty(str);
	}

	public static boolean isPhoneNumber(String str) {
		return StringUtil2.isPhoneNumber(str);
	}
}
