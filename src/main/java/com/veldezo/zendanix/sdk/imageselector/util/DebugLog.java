/*
 * Static Android logging switch: every method except printStackTrace checks the shared enabled
 * flag, and the message methods also drop null messages. Messages go to Log under defaultTag, a
 * tag built from it, or a caller's tag.
 */
package com.veldezo.zendanix.sdk.imageselector.util;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugLog {
	public static boolean enabled = true;
	public static String defaultTag = "debug";

	public static void setEnabled(boolean pEnabled) {
		enabled = pEnabled;
	}

	public static void verbose(String pMsg) {
		if (enabled && pMsg != null) {
			Log.v(defaultTag, pMsg);
		}
	}

	/**
	 * The tag is defaultTag, a hyphen and tag, so "net" logs under "debug-net" with the default.
	 */
	public static void verboseTagged(String tag, String pMsg) {
		if (enabled && pMsg != null) {
			Log.v(defaultTag + "-" + tag, pMsg);
		}
	}

	/**
	 * The tag is pTag joined to itself, so "ui" logs under "ui-ui"; defaultTag is not used.
	 */
	public static void verboseDoubleTag(String pTag, String pMsg) {
		if (enabled && pMsg != null) {
			Log.v(pTag + "-" + pTag, pMsg);
		}
	}

	public static void error(String pMsg) {
		if (enabled && pMsg != null) {
			Log.e(defaultTag, pMsg);
		}
	}

	/**
	 * Uses tag exactly as given, without defaultTag.
	 */
	public static void errorTagged(String tag, String pMsg) {
		if (enabled && pMsg != null) {
			Log.e(tag, pMsg);
		}
	}

	/**
	 * Copies each map entry into a JSONObject and logs it under the fixed tag "debug", not
	 * defaultTag; a JSONException is printed instead of thrown.
	 */
	public static void logPost(Map<String, Object> param) {
		if (enabled) {
			try {
				JSONObject json = new JSONObject();
				for (Map.Entry<String, Object> entry : param.entrySet()) {
					json.put(entry.getKey(), entry.getValue());
				}
				Log.v("debug", "post=>" + json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static void logException(Exception e) {
		if (enabled && e != null) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignores enabled and prints the current call stack to standard output, starting with this
	 * method's own frame.
	 */
	public static void printStackTrace() {
		StackTraceElement[] stackEleArray = (new Throwable()).getStackTrace();
		if (stackEleArray != null) {
			for (int i = 0; i < stackEleArray.length; i++) {
				System.out.println(stackEleArray[i]);
			}
		}
	}

}
