package com.veldezo.zendanix.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadInfo;
import com.veldezo.zendanix.sdk.strongupdate.util.UpdateHelper;

/**
 * 通过 {@link DownloadService} 下载apk
 */
public class DownloadHelper {

	public static void startServiceDownload(Context context, String url) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(DownloadService.EXTRA_URL, url);
		context.startService(intent);
	}

	public static void startApkDownload(Context context, String url) {
		startServiceDownload(context, url);
	}

	/** 已保存的下载地址: 已下载完成则安装, 否则(继续)下载 */
	public static void checkAndDownloadUpdate(Context context) {
		String url = UpdateHelper.getSavedDownloadUrl(context);
		if (TextUtils.isEmpty(url)) {
			SdkLog.debugLog("checkAndDownloadUpdate: no download url");
		} else if (UpdateHelper.getSavedDownloadCode(context) == DownloadInfo.FINISH) {
			UpdateHelper.installApk(context, url, null);
		} else {
			startServiceDownload(context, url);
		}
	}
}
