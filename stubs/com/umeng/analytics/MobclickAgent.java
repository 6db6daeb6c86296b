package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics SDK class. com.umeng.sdk:analytics 7.5.3 is served, but its classes fail
 * bytecode verification under Robolectric (the host here), so it cannot be loaded. Only the members
 * mobi.zendanix.tj.analytics.UmengAnalytics calls; nothing is sent.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
