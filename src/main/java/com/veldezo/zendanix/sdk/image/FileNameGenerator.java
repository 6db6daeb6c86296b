package com.veldezo.zendanix.sdk.image;

import mobi.zendanix.sdk.util.Hash;

/**
 * 缓存文件名：url的MD5
 */
public class FileNameGenerator {

	public static String generate(String url) {
		return Hash.MD5(url);
	}
}
