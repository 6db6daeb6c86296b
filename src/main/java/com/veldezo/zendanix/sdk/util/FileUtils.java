package com.veldezo.zendanix.sdk.util;

import java.io.File;

public class FileUtils {

	/** 删除文件 */
	public static boolean deleteFile(File file) {
		return file != null && file.exists() && file.delete();
	}
}
