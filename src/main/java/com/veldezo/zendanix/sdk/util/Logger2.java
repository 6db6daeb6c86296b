package com.veldezo.zendanix.sdk.util;

import android.util.Log;

/**
 * SDK日志, ENABLE为true时输出
 */
public class Logger2 {
	public static final String LOG_TAG = "zendanix_debug";
	public static boolean ENABLE = false;

	public static void logException(Exception e) {
		if (ENABLE) {
			e.printStackTrace();
		}
	}

	public static void error(String message) {
		if (ENABLE) {
			Log.e(LOG_TAG, "" + message);
		}
	}
}
