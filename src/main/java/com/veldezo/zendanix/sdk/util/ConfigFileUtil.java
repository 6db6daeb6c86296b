package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import mobi.zendanix.integrate.util.FileUtil;

/**
 * 读取assets中的配置文件, 不存在时返回null
 */
public class ConfigFileUtil {

	public static String readConfig(Context context, String name) {
		return FileUtil.readAssetFile(context, name);
	}
}
