/*
 * Asks the update endpoint for the latest build of the game and opens the forced-update screen
 * when the server reports a higher version code than the installed one together with a download
 * URL. checkUpdate posts the common SDK parameters through an HttpPostTask, UpdateResponseParser
 * turns the reply into an UpdateResult, and the anonymous callback decides whether to launch
 * GameUpdateActivity. Request errors are only written to the verbose log, so the player sees
 * nothing when the check fails.
 */
package com.veldezo.zendanix.sdk.strongupdate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.strongupdate.GameUpdateActivity;
import com.veldezo.zendanix.sdk.strongupdate.model.UpdateResult;
import com.veldezo.zendanix.sdk.strongupdate.parser.UpdateResponseParser;
import com.veldezo.zendanix.sdk.util.StringUtil2;

/**
 * 检测并打开强更
 */
public class StrongUpdateChecker {
    public static void checkUpdate(final Context context, int gameId, String channelLabel, int zendanixPacketId, final boolean isLandscape, final SDKInitInfo sdkInitInfo) {
        //region 构建Task
        var task = new HttpPostTask<UpdateResult>(context, null, new UpdateResponseParser(), new ResponseCallback<UpdateResult>() {
            @Override
            public void onSuccess(UpdateResult parsedResult) {
                // Compares against the installed versionCode: a server value of 12 over an
                // installed 11 triggers the update, while an equal value does nothing. If the
                // installed version cannot be read it counts as -1, so any non-negative server
                // value passes.
                if (parsedResult.getVersionCode() > getCurrentVersionCode(context)) {
                    if (!StringUtils.isEmpty(parsedResult.getUpdateUrl())) {
                        SdkLog.debugLog("strongUpdate onSuccess");
                        ZendaNixSDKManager.getInstance(context);
                        // The strong-update flag and the init info are handed over through static
                        // setters, not the intent; only the URL, the content text and the
                        // orientation travel as extras.
                        ZendaNixSDKManager.setIsStrongUpdate(true);
                        GameUpdateActivity.setInitInfo(sdkInitInfo);
                        var intent = new Intent(context, GameUpdateActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("url", parsedResult.getUpdateUrl());
                        intent.putExtra("content", parsedResult.getContent());
                        intent.putExtra("isLandscape", isLandscape);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                logDebug("更新信息获取失败:" + errorCode + ":" + errorMessage);
            }
        });
        //endregion

        //region 处理Task
        task.execute("http://api.sdk-service.example/service_api/entry/update/update_app", StringUtil2.encodeParams(GameSdkCore.buildCommonParams()));
        //endregion
    }

    public static int getCurrentVersionCode(Context context) {
        // Returns -1 when the package lookup throws.
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static void logDebug(String message) {
        Log.v("sdk_debug", "" + message);
    }
}
