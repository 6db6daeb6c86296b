package com.veldezo.zendanix.sdk.image;

import mobi.zendanix.sdk.util.StringUtil;

public class TextUtil {

	public static boolean isEmpty(String str) {
		return StringUtil.isEmpty(str);
	}
}
