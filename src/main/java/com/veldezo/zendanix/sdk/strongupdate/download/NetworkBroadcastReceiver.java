/*
 * Reacts to connectivity broadcasts while the saved download status is not FINISH. It asks
 * NetworkTypeUtil for the network type and tells the DownloadManager2 singleton whether WIFI is
 * now on or off. The manager then posts the matching code to the registered Handler.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.strongupdate.util.NetworkTypeUtil;
import com.veldezo.zendanix.sdk.strongupdate.util.UpdateHelper;

/**
 * 监听网络状态改变
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

	/**
	 * 接收广播时，作下载任务的状态处理
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		SdkLog.debugLog("NetworkBroadcastReceiver" + " action:" + action);

		if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 下载已完成则不再提示
			if (UpdateHelper.getSavedDownloadCode(context) != DownloadInfo.FINISH) {
				// 0：无网络，1：WIFI，其他：非WIFI网络
				int netType = NetworkTypeUtil.getNetworkType(context);
				// Losing the network only logs and posts nothing.
				if (netType == 0) {
					SdkLog.debugLog("无网络连接");
				} else if (netType == 1) {
					SdkLog.debugLog("切换到WIFI网络");
					DownloadManager2.getInstance().notifyWifiConnected();
				} else {
					SdkLog.debugLog("切换到非WIFI网络");
					DownloadManager2.getInstance().notifyWifiDisconnected();
				}
			}
		}
	}
}
