package com.veldezo.zendanix.sdk.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.veldezo.zendanix.sdk.strongupdate.download.DownloadInfo;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadManager2;
import com.veldezo.zendanix.sdk.strongupdate.util.UpdateHelper;

/**
 * 后台下载apk(extra "url"), 完成后安装; 用 {@link DownloadManager2} 下载
 */
public class DownloadService extends Service {
	public static final String EXTRA_URL = "url";

	private String url;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DownloadInfo.FINISH) {
				UpdateHelper.installApk(DownloadService.this, url, null);
				stopSelf();
			} else if (msg.what == DownloadInfo.ERROR || msg.what == DownloadInfo.SOCKET_TIMEOUT_EXCEPTION
					|| msg.what == DownloadInfo.NOT_APK_CONTENT_TYPE) {
				stopSelf();
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra(EXTRA_URL) != null) {
			url = intent.getStringExtra(EXTRA_URL);
			DownloadManager2.getInstance().addTask(this, url, handler);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		DownloadManager2.getInstance().cancelTask("DownloadService");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
