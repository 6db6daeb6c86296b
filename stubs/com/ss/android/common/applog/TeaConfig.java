package com.ss.android.common.applog;

import android.content.Context;

/**
 * Stand-in for TouTiao AppLog's config holder (vendor jar, not served by any registry),
 * built by TeaConfigBuilder and passed to TeaAgent.init.
 */
public class TeaConfig {
    final Context context;
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
