package com.qq.e.track;

import android.content.Context;

/**
 * Stand-in for Tencent GDT's action-tracking SDK class (vendor jar, not served by any registry).
 * Only the members mobi.zendanix.tj.analytics.GdtAnalytics calls; nothing is sent.
 */
public class GDTTracker {

    public static void init(Context context, String channel) {
    }

    public static void activateApp(Context context) {
    }

    public static void onSessionStart(Context context) {
    }

    public static void onSessionEnd(Context context) {
    }

    public static void logEvent(Context context, String event) {
    }

    public static void logEvent(Context context, String event, int value) {
    }
}
