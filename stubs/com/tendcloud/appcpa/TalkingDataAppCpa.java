package com.tendcloud.appcpa;

import android.content.Context;

/**
 * Stand-in for TalkingData's ad-tracking SDK class (vendor jar, not served by any registry).
 * Only the members mobi.zendanix.tj.analytics.TalkingDataAnalytics calls; nothing is sent.
 */
public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onRegister(String accountId) {
    }

    public static void onLogin(String accountId) {
    }
}
