package com.ss.android.common.applog;

import android.content.Context;

/**
 * Stand-in for TouTiao AppLog's TeaAgent (vendor jar, not served by any registry).
 * Only the members mobi.zendanix.tj.analytics.TouTiaoAnalytics calls; nothing is sent.
 */
public class TeaAgent {

    public static void init(TeaConfig config) {
    }

    public static void setDebug(boolean debug) {
    }

    public static void setUserUniqueID(String userUniqueId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
