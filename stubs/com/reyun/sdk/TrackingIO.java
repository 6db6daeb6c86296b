package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Reyun's TrackingIO SDK class (vendor jar, not served by any registry).
 * Only the members mobi.zendanix.tj.analytics.ReyunAnalytics calls; nothing is sent, each call is
 * only logged under the tag "TrackingIO".
 */
public class TrackingIO {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i("TrackingIO", "initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i("TrackingIO", "setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i("TrackingIO", "setLoginSuccessBusiness " + accountId);
    }
}
