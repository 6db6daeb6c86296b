/*
 * Writes to a single log tag. debugEnabled gates every method except logVerbose, which always
 * logs.
 */
package mobi.zendanix.tj.util;

import android.util.Log;

public class Logger2 {
	public static final String LOG_TAG = "zendanix_debug_tj";
	public static boolean debugEnabled=false;

	public static void logDebug(String message) {
		if (debugEnabled) {
			Log.v(LOG_TAG, "" + message);
		}
	}

	public static void logVerbose(String message) {
		Log.v(LOG_TAG, "" + message);
	}

	public static void logException(Exception e) {
		if (debugEnabled) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs only when both the caller's flag and debugEnabled are true. Prefixing "" prints a null
	 * message as "null".
	 */
	public static void logIf(String message, boolean printIf) {
		if (printIf && debugEnabled) {
			Log.v(LOG_TAG, "" + message);
		}
	}
}
