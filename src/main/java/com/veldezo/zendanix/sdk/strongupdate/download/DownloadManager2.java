/*
 * Singleton that submits download tasks to the serial queue and relays their reports to a UI
 * Handler. addTask stores the caller's Handler and enqueues a new DownloadTask only when there is
 * no task yet or the previous one has finished. The manager is that task's listener, so each
 * DownloadInfo from the worker thread becomes a Message whose what is the status code and whose
 * obj is a DownloadProgress. The network receiver calls notifyWifiConnected and
 * notifyWifiDisconnected to post the WIFI codes through the same Handler.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.strongupdate.util.StringUtils;

/**
 * <pre>
 * 升级管理器
 * 管理多种升级状态之间的转换
 * 和异步下载线程通信
 * </pre>
 */
public class DownloadManager2 implements DownloadListener2 {
	private static DownloadManager2 instance;
	private DownloadProgress progress;
	private Handler progressHandler;

	private SerialTaskQueue taskQueue;

	private DownloadTask currentTask;

	public static DownloadManager2 getInstance() {
		if (instance == null) {
			instance = new DownloadManager2();
		}
		return instance;
	}

	private DownloadManager2() {
		init();
	}

	// 初始化
	public void init() {
		progress = new DownloadProgress();
		taskQueue = SerialTaskQueue.getInstance();

	}

	public void addTask(Context context, String path, Handler forWhatHandler) {
		// Replaced even when the task is rejected, so later reports go to the newest caller's
		// Handler.
		progressHandler = forWhatHandler;
		if (StringUtils.isEmpty(path)) {
			SdkLog.debugLog("addTask异常，下载路径为空！");
		} else if (isFinished()) {
			SdkLog.debugLog("提交新任务");
			currentTask = new DownloadTask(context, path, this);
			taskQueue.enqueue(currentTask);
		} else {
			SdkLog.debugLog("任务正在执行，不提交新任务");
		}
	}

	public boolean isFinished() {
		boolean isEnd = false;
		if (currentTask == null || currentTask.isFinished()) {
			isEnd = true;
		}
		return isEnd;
	}

	// 取消任务
	public void cancelTask(String fromActivity) {
		// Stopping marks the task finished, so the next addTask call can submit a fresh one.
		if (currentTask != null) {
			currentTask.stop();
		}
	}

	public void notifyWifiConnected() {
		SdkLog.debugLog("wifiTaskChange()");
		if (progressHandler != null) {
			progressHandler.sendMessage(createMessage(DownloadInfo.WIFI_CONNECTED, 0, 0));
		} else {
			SdkLog.debugLog("wifiTaskChange() progressHandler == null");
		}
	}

	public void notifyWifiDisconnected() {
		SdkLog.debugLog("notWifiTaskChange()");
		if (progressHandler != null) {
			progressHandler.sendMessage(createMessage(DownloadInfo.NOT_WIFI_CONNECTED, 0, 0));
		} else {
			SdkLog.debugLog("notWifiTaskChange() progressHandler == null");
		}
	}

	@Override
	public void onDownload2(DownloadInfo downloadInfo) {
		// Runs on the download thread; a null info or a missing Handler only logs and sends
		// nothing.
		boolean shouldSend = true;

		shouldSend &= downloadInfo == null ? false : true;

		shouldSend &= progressHandler != null ? true : false;

		if (shouldSend) {
			progressHandler.sendMessage(createMessage(downloadInfo.getCode(), downloadInfo.getTotalSize(),
					downloadInfo.getDownloadSize()));
		} else {
			SdkLog.debugLog("onDownload() progressHandler == " + progressHandler + ", downloadInfo == " + downloadInfo);
		}
	}

	/**
	 * 产生用于异步下载线程通信的message
	 *
	 * @param status   消息类型
	 * @param fileSize 文件总字节数
	 * @param bytesDL  已下载字节数
	 */
	private Message createMessage(int status, long fileSize, long bytesDL) {
		// Every message carries this same DownloadProgress, overwritten on each call, so a
		// receiver should read it while handling the message rather than keep it.
		if (progress == null) {
			progress = new DownloadProgress();
		}
		progress.setTotalBytes(fileSize);
		progress.setDownloadBytes(bytesDL);
		Message msg = progressHandler.obtainMessage();
		msg.what = status;
		msg.obj = progress;
		return msg;
	}
}
