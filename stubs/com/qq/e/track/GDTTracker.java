package com.qq.e.track;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent GDT's action-tracking SDK class (vendor jar, not served by any registry).
 * Only the members mobi.zendanix.tj.analytics.GdtAnalytics calls; nothing is sent, each call is
 * only logged under the tag "GDTTracker".
 */
public class GDTTracker {

    public static void init(Context context, String channel) {
        Log.i("GDTTracker", "init " + channel);
    }

    public static void activateApp(Context context) {
        Log.i("GDTTracker", "activateApp");
    }

    public static void onSessionStart(Context context) {
        Log.i("GDTTracker", "onSessionStart");
    }

    public static void onSessionEnd(Context context) {
        Log.i("GDTTracker", "onSessionEnd");
    }

    public static void logEvent(Context context, String event) {
        Log.i("GDTTracker", "logEvent " + event);
    }

    public static void logEvent(Context context, String event, int value) {
        Log.i("GDTTracker", "logEvent " + event + " " + value);
    }
}
