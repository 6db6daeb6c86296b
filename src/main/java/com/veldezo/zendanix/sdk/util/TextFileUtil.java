package com.veldezo.zendanix.sdk.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 文本文件读写
 */
public class TextFileUtil {

	/** 读取文件内容, 文件不存在或读取失败返回null */
	public static String readText(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				sb.append(line);
			}
			return sb.toString();
		} catch (Exception e) {
			Logger2.logException(e);
			return null;
		} finally {
			try {
				if (br != null) br.close();
			} catch (Exception e) {
			}
		}
	}

	public static boolean writeText(String content, String path) {
		return FileUtil.writeFile(path, content);
	}
}
