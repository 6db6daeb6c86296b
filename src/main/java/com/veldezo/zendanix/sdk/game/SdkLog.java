/*
 * Gates logging on two static flags that stay off until set, and writes to the Android log or
 * prints stack traces.
 */
package com.veldezo.zendanix.sdk.game;

import android.util.Log;

import mobi.zendanix.sdk.util.StringUtil;

public class SdkLog {
	public static boolean isDebug = false;
    public static boolean isVerbose = false;
    
	/**
	 * Both message methods skip what StringUtil.isEmpty rejects and use the same tag and level;
	 * they differ only in the flag they check.
	 */
	public static void debugLog(String msg) {
		if (isDebug == false || StringUtil.isEmpty(msg)) {
			return;
		}
		Log.v("zendanix_debug", msg);
	}
	
	public static void verboseLog(String msg) {
		if (isVerbose == false || StringUtil.isEmpty(msg)) {
			return;
		}
		Log.v("zendanix_debug", msg);
	}

	public static void logException(Exception e) {
		e.printStackTrace();
	}

	/**
	 * Unlike logException, this method prints only while isDebug is true.
	 */
	public static void logExceptionIfDebug(Exception e) {
		if (isDebug == false || StringUtil.isEmpty(e + "")) {
			return;
		}
		e.printStackTrace();
	}
}
