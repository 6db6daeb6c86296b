/*
 * Downloads an APK in parallel byte ranges into one preallocated file, shows its progress, then
 * opens the system installer. onCreate builds the progress view and storage folder, then
 * scheduleUpdateCheck posts MSG_START_DOWNLOAD to handler, which asks the server for the download
 * URL. The success and error callbacks both call startLoading, which probes the file size, sizes
 * the local file and starts one DownloadThread per range. The workers share downloadedBytes,
 * activeThreads and downloadFailed, and each records its offset in a temp file so a later run can
 * resume. The last worker to finish, if none failed, deletes the temp files and posts
 * MSG_PROGRESS_DONE, which shows the finish buttons and calls installApk.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.core.VersionInfo;
import com.veldezo.zendanix.sdk.game.parser.DownloadResultParser;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.net.ResponseTask;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.login.view.DownloadProgressView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.sdk.util.StringUtil;

public class ProhibitionLoginLoadActivity extends BaseActivity {

	/**
	 * Static reference to the latest created instance, set in onCreate.
	 */
	public static Activity instance;
	/**
	 * Number of ranges and worker threads, and of numbered temp files removed after a full
	 * success.
	 */
	protected static final int THREAD_COUNT = 3;
	public static final int MSG_PROGRESS = 0;
	public static final int MSG_PROGRESS_DONE = 1;
	/**
	 * Posted from scheduleUpdateCheck so the URL lookup starts on handler's thread.
	 */
	public static final int MSG_START_DOWNLOAD = 101;// 获取下载地址

	/**
	 * Workers still running: set to THREAD_COUNT before any start, decremented once in each
	 * worker's finally block.
	 */
	protected static int activeThreads;
	/**
	 * Set by any worker on a non-206 reply or an exception; volatile so the last worker sees
	 * writes made by the others.
	 */
	private volatile boolean downloadFailed;
	private Context context;
	private String path = "";
	/**
	 * Bytes done across all workers, counting resumed bytes read back from temp files; it drives
	 * the bar and the size text.
	 */
	int downloadedBytes = 0;
	int length = 0; // 文件总大小
	private String filePath = ""; // 文件夹路径
	DownloadProgressView loadView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		loadView = new DownloadProgressView(this);
		setContentView(loadView);
		// Resolved before the update check because startLoading and every worker build their file
		// paths from it.
		filePath = getStorageDir();
		scheduleUpdateCheck();
	}

	/**
	 * Uses an external storage subfolder when media is mounted, otherwise a fixed internal path;
	 * the folder is only created in startLoading.
	 */
	private String getStorageDir() {
		boolean isSdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		String storagePath = "/data/data/package/shoumengsdk/wangjinyou";
		if (isSdCardExist) {
			storagePath = Environment.getExternalStorageDirectory().toString()
					+ "/shoumengsdk/wangjinyou";
		}
		return storagePath;
	}

	protected void onResume() {
		super.onResume();
		if (ZendaNixSDKManager.sdkIslandspace) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * The Handler is created as a field while the activity is built, so the posted message runs
	 * fetchDownloadUrl on that thread, not on this one.
	 */
	public void scheduleUpdateCheck() {
		new Thread(new Runnable() {
			public void run() {
				try {
					handler.sendEmptyMessage(MSG_START_DOWNLOAD);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Runs on a new thread because Android forbids network I/O on the main thread; it only sizes
	 * the file and starts the workers.
	 */
	public void startLoading() {
		new Thread() { // 子线程：辅助主线程，进行下载
			public void run() {
				try {
					File file = new File(filePath);
					if (!file.exists()) {
						file.mkdirs(); // 创建文件夹
					}
					// Used when the URL lookup failed or returned nothing.
					if (StringUtil.isEmpty(path)) {
						path = "http://apk.download.example/upload/2016/09/wjy_tv.apk";
					}
					URL url = new URL(com.veldezo.zendanix.sdk.net.ServerRoute.rewrite(path));
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET"); // 必须大写

					// Only 200 continues; any other code just logs and posts nothing, so the
					// screen stays as it is.
					if (conn.getResponseCode() == 200) {
						length = conn.getContentLength(); // 获取文件大小
						loadView.getProgressBar().setMax(length); // 设置进度条的最大刻度为文件的长度
						// Preallocating the full length lets each worker seek to its own offset
						// and write in any order; "rwd" writes file content synchronously.
						RandomAccessFile raf = new RandomAccessFile(filePath
								+ File.separator + "wangjinyou.apk", "rwd"); // 生成与文件大小相同的空文件
						SdkLog.debugLog("文件夹路径=" + filePath + File.separator
								+ "wangjinyou.apk");
						raf.setLength(length); // 设置本地文件长度
						raf.close();
						// Example: length 1000 gives size 333, so the ranges are 0–332 and
						// 333–665, and the last thread gets 666 up to length, taking the remainder
						// of the integer division.
						int size = length / THREAD_COUNT;
						// Reset before the first start so no worker can decrement a stale count.
						downloadFailed = false;
						activeThreads = THREAD_COUNT; // 活动线程数
						for (int threadId = 1; threadId <= THREAD_COUNT; threadId++) { // 循环，开启子线程
							int startIndex = (threadId - 1) * size; // 每个线程下载的开始位置
							int endIndex = threadId * size - 1; // 每个线程下载的结束位置
							if (threadId == THREAD_COUNT) { // 如果是最后一个线程,将剩下的文件全部交给这个线程完成
								endIndex = length;
							}
							System.out.println("线程【" + threadId + "】开始下载："
									+ startIndex + "---->" + endIndex);
							new DownloadThread(path, threadId, startIndex,
									endIndex).start(); // 开始下载
							System.out.println("当前活动的线程数：" + activeThreads);
						}
					} else {
						System.out.println("服务器异常，下载失败！");
					}

				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("服务器异常，下载失败！");
				}
			};
		}.start();
	}

	/**
	 * MSG_PROGRESS recomputes the text from the shared counters; the percent is integer math, e.g.
	 * progress 250 of max 1000 gives 25%.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS: // 更新进度信息
				loadView.getSizeText().setText(
						formatSize(downloadedBytes, context) + "/"
								+ formatSize(length, context));
				loadView.getPercentText().setText(
						loadView.getProgressBar().getProgress() * 100
								/ loadView.getProgressBar().getMax() + "%");
				break;

			// Shows full size and 100%, swaps the cancel button for install/later buttons, and
			// opens the installer at once; the install button can reopen it.
			case MSG_PROGRESS_DONE: // 下载完成
				Toast.makeText(context, "文件已下载完毕！", Toast.LENGTH_LONG).show();
				loadView.getSizeText().setText(
						formatSize(length, context) + "/"
								+ formatSize(length, context));
				loadView.getPercentText().setText(
						loadView.getProgressBar().getMax() * 100
								/ loadView.getProgressBar().getMax() + "%");
				loadView.getCancelButton().setVisibility(View.GONE);
				loadView.getButtonLayout().setVisibility(View.VISIBLE);
				installApk();
				// 立即更新
				loadView.getInstallButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								installApk();
							}
						});
				// 以后再说
				loadView.getLaterButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									((Activity) context).finish();
									ZendaNixSDKManager.getInstance(context)
											.forceQuit();
								} catch (Exception e) {
									e.printStackTrace();
									Log.i("error", e.getMessage().toString());
								}
							}
						});
				break;
			case MSG_START_DOWNLOAD:
				fetchDownloadUrl(context);
				break;
			}
		};
	};

	/**
	 * Downloads one inclusive byte range; startIndex moves forward when a temp file shows earlier
	 * progress.
	 */
	public class DownloadThread extends Thread {

		private String path;
		private int threadId;
		private int startIndex;
		private int endIndex;

		public DownloadThread(String path, int threadId, int startIndex,
				int endIndex) {
			this.path = path;
			this.threadId = threadId;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
		}

		public void run() {
			try {
				// The temp file holds the absolute offset reached so far as decimal text.
				File tempFile = new File(filePath + File.separator + threadId
						+ ".txt"); // 断点临时文件（各个线程自己独立生成的，用于记录各自当前下载位置下载了多少数据）
				if (tempFile.exists()) { // 如果断点临时文件存在
					FileInputStream fis = new FileInputStream(tempFile);
					byte[] temp = new byte[1024];
					// Resume example: startIndex 333 with a stored 500 adds 167 to
					// downloadedBytes, and the request starts at 500; this local length hides the
					// file-size field.
					int length = fis.read(temp); // 读取内容
					int downloadNewIndex = Integer
							.parseInt(new String(temp, 0, length)); // 将文件中的数据取出作为本次的startIndex
					int areadyDown = downloadNewIndex - startIndex;
					downloadedBytes += areadyDown;
					loadView.getProgressBar().setProgress(downloadedBytes); // 更新度条进度
					startIndex = downloadNewIndex; // 使用新的startIndex
					fis.close();
					System.out.println("线程【" + threadId + "】真实开始下载数据区间："
							+ startIndex + "---->" + endIndex);
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(com.veldezo.zendanix.sdk.net.ServerRoute.rewrite(path))
						.openConnection(); // 打开连接
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");

				conn.setRequestProperty("Range", "bytes=" + startIndex + "-"
						+ endIndex); // 设置当前线程下载的区间
				int code = conn.getResponseCode();
				// A ranged reply must be 206; a plain 200 that ignores Range is treated as
				// failure.
				if (code == 206) {// 指定下载区间，响应码是206
					InputStream is = conn.getInputStream(); // 获取输入流
					RandomAccessFile raf = new RandomAccessFile(filePath
							+ File.separator + "wangjinyou.apk", "rwd");
					// Each worker has its own RandomAccessFile, so its seek does not move the
					// others' write positions.
					raf.seek(startIndex); // 跳转到当前线程下载的开始位置
					byte[] buffer = new byte[1024];
					int len;
					int total = 0; // 记录本次下载文件的大小
					while ((len = is.read(buffer)) != -1) {
						// Reopened for each chunk so the write lands at position 0; offsets only
						// grow, so the new text always covers the old.
						RandomAccessFile file = new RandomAccessFile(filePath
								+ File.separator + threadId + ".txt", "rwd");
						raf.write(buffer, 0, len);
						total += len;
						System.out.println("线程【" + threadId + "】已下载数据："
								+ (startIndex + total));
						// 用于保存当前线程下载数据的位置
						file.write(("" + (startIndex + total)).getBytes());

						downloadedBytes += len;
						loadView.getProgressBar().setProgress(downloadedBytes);
						// 发送进度消息
						Message msg = Message.obtain();
						msg.what = MSG_PROGRESS;
						handler.sendMessage(msg);
						file.close();
					}
					is.close();
					raf.close();
					System.out.println("线程【" + threadId + "】下载完毕");
				} else {
					downloadFailed = true;
				}
			} catch (Exception e) {
				downloadFailed = true;
				e.printStackTrace();
				System.out.println("线程【" + threadId + "】下载出现异常！！");
			} finally {
				// The decrement is done under the class lock, so exactly one worker sees the count
				// reach zero.
				boolean last;
				synchronized (ProhibitionLoginLoadActivity.class) {
					last = --activeThreads == 0; // 活动线程数自减
				}
				// After any failure, no done message is sent and the temp files remain, so the
				// next run resumes from their offsets.
				if (last && !downloadFailed) { // 如果最后一个线程结束且全部成功
					for (int threadId = 1; threadId <= THREAD_COUNT; threadId++) { // 删除所有临时文件
						new File(filePath + File.separator + threadId + ".txt").delete();
					}
					System.out.println("下载完毕，已清除全部临时文件");
					// 发送下载完毕的消息
					Message msg = new Message();
					msg.what = MSG_PROGRESS_DONE;
					handler.sendMessage(msg);
				}
			}
		};
	}

	/**
	 * 格式化文件大小
	 * 
	 * @param text
	 *            要格式化的文件大小，单位byte
	 * @return "xxx.xx MB"
	 */
	public String formatSize(long text, Context context) {
		// Delegates to Formatter.formatFileSize, which picks a unit such as kB or MB to suit the
		// size.
		String result = Formatter.formatFileSize(context,
				text);
		return result;
	}

	/**
	 * 安装app（覆盖安装）
	 */
	private void installApk() {
		// Runs chmod on the file through the shell, then starts ACTION_VIEW with the
		// package-archive MIME type so the installer opens it.
		File installFile = new File(filePath + File.separator
				+ "wangjinyou.apk");
		String strCmd = "chmod 777 " + installFile;
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(strCmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Uri uri = Uri.fromFile(installFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 获取下载地址
	 * 
	 * @param context
	 */
	public void fetchDownloadUrl(final Context context) {
		// Both callbacks go on to startLoading; on error path is left unchanged, so the built-in
		// fallback applies if it is still empty.
		ResponseTask<VersionInfo> request = new ResponseTask<VersionInfo>(
				context, null, new DownloadResultParser(),
				new ResponseCallback<VersionInfo>() {

					@Override
					public void onSuccess(VersionInfo data) {
						path = data.getDownLoadUrl();
						SdkLog.verboseLog("万精游下载地址=" + path);
						startLoading();
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						Toast.makeText(context, "获取下载地址失败：" + errorMessage,
								Toast.LENGTH_SHORT).show();
						startLoading();
					}

				});

		// Queries the platform's version-update endpoint for the sdk channel.
		request.execute(new String[] { "http://w.platform.example/api/platform_center/version_update?channel_label=sdk" });
	}
}
