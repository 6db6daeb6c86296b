package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics SDK class. com.umeng.sdk:analytics 7.5.3 is served, but its classes fail
 * bytecode verification under Robolectric (the host here), so it cannot be loaded. Only the members
 * mobi.zendanix.tj.analytics.UmengAnalytics calls; nothing is sent, each call is
 * only logged under the tag "MobclickAgent".
 */
public class MobclickAgent {

    public static void onResume(Context context) {
        Log.i("MobclickAgent", "onResume");
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "onPause");
    }
}
