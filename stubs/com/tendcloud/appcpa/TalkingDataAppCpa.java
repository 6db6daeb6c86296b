package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's ad-tracking SDK class (vendor jar, not served by any registry).
 * Only the members mobi.zendanix.tj.analytics.TalkingDataAnalytics calls; nothing is sent, each call is
 * only logged under the tag "TalkingDataAppCpa".
 */
public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channelId) {
        Log.i("TalkingDataAppCpa", "init " + appId + " " + channelId);
    }

    public static void onRegister(String accountId) {
        Log.i("TalkingDataAppCpa", "onRegister " + accountId);
    }

    public static void onLogin(String accountId) {
        Log.i("TalkingDataAppCpa", "onLogin " + accountId);
    }
}
