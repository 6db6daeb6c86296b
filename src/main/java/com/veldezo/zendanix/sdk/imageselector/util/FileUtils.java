package com.veldezo.zendanix.sdk.imageselector.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * 在外部存储下创建目录，返回其绝对路径
	 */
	public static String createDir(String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
