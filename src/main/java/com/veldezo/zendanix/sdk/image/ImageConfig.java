/*
 * Global static settings for the image loader. memoryCacheSize and threadCount are read once, when
 * the ImageLoader singleton is built, so they must be set before its first use.
 */
package com.veldezo.zendanix.sdk.image;

import com.veldezo.zendanix.sdk.game.SdkLog;

public class ImageConfig {

	public static final String CACHE_SUFFIX = ".sm_img";

	// 是否启用图片加载
	public static boolean enabled = true;

	// 图片缓存目录
	public static String cacheDir = "./";

	// 内存缓存大小
	public static int memoryCacheSize = 0;

	// 图片加载的线程数
	public static int threadCount = 8;

	/**
	 * cacheDir is joined without a separator, so it needs a trailing one. The default gives ./
	 * followed by the generated name and .sm_img.
	 */
	public static String getCachePath(String url) {
		String path = cacheDir + FileNameGenerator.generate(url) + CACHE_SUFFIX;

		SdkLog.debugLog("文件图片路径 " + path);
		return path;
	}

}
