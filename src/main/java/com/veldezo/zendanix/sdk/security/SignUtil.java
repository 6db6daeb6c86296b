package com.veldezo.zendanix.sdk.security;

import com.veldezo.zendanix.sdk.crypto.Md5Util;

/**
 * 请求签名, 同 {@link Md5Util#md5(String)}
 */
public class SignUtil {

	public static String md5(String str) {
		return Md5Util.md5(str);
	}
}
