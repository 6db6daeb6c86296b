package com.veldezo.zendanix.sdk.crypto;

import mobi.zendanix.tj.core.NetMethod;

/**
 * MD5, 32位小写十六进制, 即 {@link NetMethod#md5(String)}
 */
public class Md5Util {

	public static String md5(String str) {
		return NetMethod.md5(str);
	}

	public static String encode(String str) {
		return md5(str);
	}
}
