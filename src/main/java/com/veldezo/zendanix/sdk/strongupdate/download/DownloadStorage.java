/*
 * Static download settings and file-path helpers: the shared cache folder, the progress-report
 * interval and the force-redownload flag, which DownloadTask reads and clears.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.os.Environment;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.strongupdate.util.FileNameUtil;

import java.io.File;

/**
 * 决定下载得到的文件保存在哪个位置
 */
public class DownloadStorage {
	public static String cachePath = "";

	/**
	 * Milliseconds between progress reports and speed measurements in DownloadTask.update.
	 */
	public static int updateInterval = 500;

	/**
	 * 是否强制重新下载，下载地址或文件有新版本出现才去重下载
	 * <ul>
	 * <li>下载地址变了，不能对这个地址使用Range范围断点续传
	 * <li>文件有了新版本，需要下载新的文件
	 * </ul>
	 */
	public static boolean forceRedownload = false;

	/**
	 * 全路径名
	 */
	public static String getFilePath(String path) {
		// Example: ".../game.apk" gives "game.apk"; a last segment that does not end in .apk is
		// replaced by FileNameUtil's base name plus ".apk".
		String fileName = path.substring(path.lastIndexOf("/") + 1);

		// 如果文件名不对
		if (!fileName.endsWith(".apk")) {
			fileName = FileNameUtil.getBaseName(path) + ".apk";
		}
		String cacheFilePath = getCacheDirPath(cachePath);
		String regex = cacheFilePath + File.separator + fileName;

		SdkLog.debugLog("文件：" + regex);

		return regex;
	}

	/**
	 * 删除文件
	 */
	public static boolean deleteFile(String path) {
		boolean deled = false;
		// Returns true once an existing file was found and delete was called on it.
		File file = new File(getFilePath(path));
		if (file.isFile() && file.exists()) {
			file.delete();
			deled = true;
		}
		return deled;
	}

	/**
	 * 在外存上逐级创建缓存目录并返回其路径，sd卡不存在时返回空串
	 */
	public static String getCacheDirPath(String cacheFilePath) {
		String path = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().getPath(); // 获取外存目录
			// Creates one level at a time so each parent exists before its child: "a/b" makes
			// <external>/a, then <external>/a/b, and the result ends with a trailing separator.
			String[] folds = cacheFilePath.split("/");
			// 如果没有这个路径则创建
			for (String folder : folds) {
				path = path + File.separator + folder;
				File file = new File(path);
				if (!file.exists() || !file.isDirectory()) {
					file.mkdir();
				}
			}
			path = path + File.separator;
		}
		return path;
	}

}
