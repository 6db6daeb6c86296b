package com.veldezo.zendanix.sdk.imageselector.util;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
