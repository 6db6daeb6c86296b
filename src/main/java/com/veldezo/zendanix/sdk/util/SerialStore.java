package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import mobi.zendanix.integrate.util.FileUtil;

/**
 * 读取assets中的数据文件(如data.sm), 不存在时返回null
 */
public class SerialStore {

	public static String readFile(Context context, String name) {
		return FileUtil.readAssetFile(context, name);
	}
}
