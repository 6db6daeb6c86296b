package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TouTiao AppLog's TeaAgent (vendor jar, not served by any registry).
 * Only the members mobi.zendanix.tj.analytics.TouTiaoAnalytics calls; nothing is sent, each call is
 * only logged under the tag "TeaAgent".
 */
public class TeaAgent {

    public static void init(TeaConfig config) {
        Log.i("TeaAgent", "init " + config);
    }

    public static void setDebug(boolean debug) {
        Log.i("TeaAgent", "setDebug " + debug);
    }

    public static void setUserUniqueID(String userUniqueId) {
        Log.i("TeaAgent", "setUserUniqueID " + userUniqueId);
    }

    public static void onResume(Context context) {
        Log.i("TeaAgent", "onResume");
    }

    public static void onPause(Context context) {
        Log.i("TeaAgent", "onPause");
    }
}
