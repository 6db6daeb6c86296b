package com.veldezo.zendanix.sdk.game.floatview.util;

import android.util.Log;

import com.veldezo.zendanix.sdk.game.floatview.FloatBoxConfig;

public class FloatLog {

	public static void logDebug(String msg) {
		if (FloatBoxConfig.DEBUG && msg != null) {
			Log.d("FloatBox", msg);
		}
	}
}
