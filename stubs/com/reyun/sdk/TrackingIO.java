package com.reyun.sdk;

import android.content.Context;

/**
 * Stand-in for Reyun's TrackingIO SDK class (vendor jar, not served by any registry).
 * Only the members mobi.zendanix.tj.analytics.ReyunAnalytics calls; nothing is sent.
 */
public class TrackingIO {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }
}
