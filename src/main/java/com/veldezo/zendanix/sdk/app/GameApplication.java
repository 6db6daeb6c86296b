/*
 * Loads serial data and then registers a tracking SDK when the app process starts; init can also
 * be called directly with any Context. The event info carries a fixed version string, the session
 * token, the game id from manifest meta-data (default 1) and a package id from StatReporter. Any
 * exception during that setup is printed and swallowed, so startup goes on without tracking.
 */
package com.veldezo.zendanix.sdk.app;

import android.app.Application;
import android.content.Context;

import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;

import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

/**
 * Sdk自定义Application。
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }


    public static void init(Context context) {
        GameSdkCore.loadSerialData(context);

        try {
            ZendaNixTjEventInfo eventInfo = new ZendaNixTjEventInfo();
            eventInfo.setSdkVersion("3.2.3");
            eventInfo.setSdkId(SdkConstants.sessionToken);
            eventInfo.setGameId(MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1));
            eventInfo.setPackageId(StatReporter.getInstance(context).resolvePackageId(context, false));
            ZendaNixTjSdk.setDebug(true);
            ZendaNixTjSdk.create(context, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
