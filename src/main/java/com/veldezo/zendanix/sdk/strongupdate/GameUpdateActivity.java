/*
 * Runs a full-screen forced-update flow that downloads a new apk and hands it to the installer,
 * with the back key blocked and only update or exit offered. onCreate chooses between a prompt
 * view and a downloading view, depending on whether a finished file already exists. Both views are
 * inflated lazily into one content container and swapped by visibility. Downloads go through
 * DownloadManager2, whose callbacks arrive as numbered codes on downloadHandler and drive
 * progress, completion, error and reconnect handling. Shared flags make each completion or error
 * count once per task and keep reconnects quiet while an error is latched or the install error
 * dialog is up.
 */
package com.veldezo.zendanix.sdk.strongupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.strongupdate.util.NetworkTypeUtil;
import com.veldezo.zendanix.sdk.strongupdate.util.UpdateHelper;
import com.veldezo.zendanix.sdk.strongupdate.util.UpdateHelper.InstallApkListener;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadManager2;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadProgress;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadStorage;
import com.veldezo.zendanix.sdk.strongupdate.download.NetworkBroadcastReceiver;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.ResUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 游戏独立的强制更新页面
 */
public class GameUpdateActivity extends Activity{
	
	/**
	 * Prefix for the debug lines written in onDestroy.
	 */
	public String TAG = "GameUpdateActivity";
	
	/**
	 * Shared by all instances and set through setInitInfo before the screen opens; both exit
	 * buttons call its listener's onExit(0) only when it is non-null, so a missing value just
	 * closes the screen.
	 */
	private static SDKInitInfo initInfo;
	
	private boolean landscape;
	private Context context;
	private LayoutInflater inflater;
	
	private RelativeLayout mainLayout;
	private RelativeLayout contentLayout;
	private TextView titleText;
	private RelativeLayout tipsLayout;
	private Button updateNowButton;
	private Button unUpdateButton;
	
	private RelativeLayout downloadingLayout;
	private ProgressBar progressBar;
	private TextView percentText;
	private LinearLayout controlLayout;
	private Button continueButton;
	private Button unUpdateLoadingButton;
	private Button stopOrInstallButton;
	
	private AlertDialog wifiAlertDialog;
	private InstallApkListener installCallback;
	private NetworkBroadcastReceiver networkReceiver;
	
	/**
	 * Download address from the launching intent; it is the task key for DownloadManager2 add and
	 * cancel calls and the input to DownloadStorage.getFilePath, so one value serves all of them.
	 */
	private String url = "";
	/**
	 * True while the downloading view is current, set by showDownloadingLayout and cleared by
	 * showTipsLayout; the handler drops most download callbacks while it is false.
	 */
	private boolean isUpdating = false;
	/**
	 * True while the install error dialog is open, which makes handleReconnect ignore network
	 * changes until one of its buttons is chosen or the installer opens.
	 */
	private boolean isErrorShowing = false;
	/**
	 * Latch that lets only the first completion callback of a task trigger install; it is cleared
	 * together with isErrorHandled in startDownload2 just before a new task is added.
	 */
	private boolean isCompleteHandled = false;
	/**
	 * Same latch for error codes 3 and 6; while set it also blocks handleReconnect, so after a
	 * server error only the continue button starts the download again.
	 */
	private boolean isErrorHandled = false;
	
	public static void setInitInfo(SDKInitInfo sdkInitInfo) {
		initInfo = sdkInitInfo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		context = this;
		// Assigned before any DownloadStorage.getFilePath call in this class.
		DownloadStorage.cachePath = "zendanix/"+getPackageName()+"/apk";
		// Defaults to landscape when the intent carries no flag; the flag drives orientation,
		// panel size, background and padding choices.
		landscape = this.getIntent().getBooleanExtra("isLandscape", true);
		SdkLog.debugLog("isLandscape   ="+landscape);
		
		url = this.getIntent().getStringExtra("url");
		
		// Requested before super.onCreate and before initLayout, which sizes the panel from the
		// same flag.
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}		
		super.onCreate(savedInstanceState);
		
		initLayout(this);
		
		// A finished earlier download (file present, no forced redownload, saved code 1) opens
		// straight on the completed view with the file length as both counts, so the bar shows
		// 100% and no installer starts; every other case shows the update prompt.
		String filePath = DownloadStorage.getFilePath(url);
		File file = new File(filePath);
		if (!file.exists()) {
			showTipsLayout(this);
		} else {
			if (DownloadStorage.forceRedownload) {
				showTipsLayout(this);
			} else {
				int savedDownloadCode = UpdateHelper.getSavedDownloadCode(context);
				if (savedDownloadCode == 1) {//已下载完成
					showDownloadingLayout();
					long len = file.length();
					onDownloadFinished(len, len, false);
				} else {
					showTipsLayout(this);
				}
			}
		}
		
		// Registered after the UI exists and undone in onDestroy; the receiver object is kept so
		// the same instance can be unregistered.
		registerNetworkReceiver();
	}
	
	private void registerNetworkReceiver() {
		networkReceiver = new NetworkBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}
	
	private void unregisterNetworkReceiver() {
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
	}
	
	@Override
	public void onBackPressed() {
		// 用于屏蔽返回按钮
	}
	
	@Override
	protected void onDestroy() {
		// Any exception during teardown, including from unregistering, is logged rather than
		// rethrown.
		try {
			SdkLog.debugLog(TAG + " onDestroy called");
			super.onDestroy();
			unregisterNetworkReceiver();
			SdkLog.debugLog(TAG + " onDestroy called end");
		} catch (Exception e) {
			e.printStackTrace();
			SdkLog.debugLog(TAG + " onDestroy Exception");
		}
	}
	
	/**
	 * Network type 0 means no connection, 1 Wi-Fi, anything else a link that needs confirmation.
	 * On Wi-Fi the downloading view is shown first only when it is not already current. The show
	 * flag reaches the dialog only from the prompt screen; when already updating it is forced to
	 * false so confirming does not switch views again.
	 */
	private void checkToDownload(boolean show) {
			
		// Any open confirmation dialog is closed first so a fresh check can open it again with the
		// current show flag.
		if (wifiAlertDialog != null && wifiAlertDialog.isShowing()) {
			wifiAlertDialog.dismiss();
			SdkLog.debugLog("checkToDownload 关闭非WIFI下载提示框");
		}
		
		int netType = NetworkTypeUtil.getNetworkType(context);
		if (netType == 0) {//无网络
			SdkLog.debugLog("无网络连接，无法下载");
			Toast.makeText(context, "无网络连接，无法下载", Toast.LENGTH_SHORT).show();
		} else if (netType == 1) {//wifi
			if (isUpdating) {
				startDownload2();
			} else {
				showDownloadingLayout();
				startDownload2();
			}
		} else {
			if (isUpdating) {
				showDownloadAlertDialog(false);
			} else {
				showDownloadAlertDialog(show);
			}
		}
	}
	
	/**
	 * Called for timeouts (5) and network notices (1001, 1002). It does nothing while an error is
	 * latched, while the install error dialog is open, or once the saved code says the file is
	 * complete. Otherwise it resumes only when the downloading view is current: directly on Wi-Fi,
	 * after confirmation on other networks.
	 */
	private void handleReconnect(int code) {
		
		if (isErrorHandled || isErrorShowing) {
			return;
		}
		
		int savedDownloadCode = UpdateHelper.getSavedDownloadCode(context);
		if (savedDownloadCode == 1) {//已下载完成
			return;
		}
		
		if (wifiAlertDialog != null && wifiAlertDialog.isShowing()) {
			wifiAlertDialog.dismiss();
			SdkLog.debugLog("connectedToDownload 关闭非WIFI下载提示框");
		}
		
		int netType = NetworkTypeUtil.getNetworkType(context);
		if (netType == 0) {//无网络
			String toast = "无网络连接，无法下载";
			SdkLog.debugLog(toast);
			
			//因连接超时而重连且在下载界面时，才提示无网络
			if (isUpdating && code == 5) {
				Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
			}
		} else if (netType == 1) {//wifi
			if (isUpdating) {
				startDownload2();
			}
		} else {
			if (isUpdating) {
				showDownloadAlertDialog(false);
			}
		}
	}
	
	/**
	 * 初始化读取layout文件并分配内存，挂载背景等操作
	 */
	private void initLayout(Context context) {
		inflater = LayoutInflater.from(context);
		// The root is inflated with no parent and set as the content view; the panel inside it is
		// then sized in dp.
		LinearLayout allLayout = (LinearLayout) inflater.inflate(ResUtil.getLayoutId(context, "zendanix_update_activity"), null);
		allLayout.setBackgroundColor(0x22000000);
		
		this.setContentView(allLayout);

		mainLayout = (RelativeLayout) allLayout.findViewById(ResUtil.getId(context, "update_main_layout"));

		LinearLayout.LayoutParams mianLayoutParams = null;
		// Landscape panel is 490x270 dp, portrait 320x470 dp, both converted to pixels by
		// DensityUtils.getDip.
		if (landscape) {
			mianLayoutParams = new LinearLayout.LayoutParams(DensityUtils.getDip(context, 490), DensityUtils.getDip(context, 270));
		} else {
			mianLayoutParams = new LinearLayout.LayoutParams(DensityUtils.getDip(context, 320), DensityUtils.getDip(context, 470));
		}

		mainLayout.setLayoutParams(mianLayoutParams);

		if (landscape) {
			mainLayout.findViewById(ResUtil.getId(context, "main_background_layout")).setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("float_big_bg.9.png"));
		} else {
			mainLayout.findViewById(ResUtil.getId(context, "main_background_layout")).setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}

		titleText = (TextView) allLayout.findViewById(ResUtil.getId(context, "update_title"));
		titleText.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("title_orange_bg.9.png"));
		
		contentLayout = (RelativeLayout) allLayout.findViewById(ResUtil.getId(context, "update_content_layout"));
	}
	
	/**
	 * 显示更新提示界面
	 */
	private void showTipsLayout(Context context) {
		// Clearing isUpdating makes the handler drop later download callbacks other than 1001
		// while the prompt is shown.
		isUpdating = false;
		if (tipsLayout != null) {
			if (downloadingLayout != null) {
				downloadingLayout.setVisibility(View.GONE);
			}
			titleText.setText("更新提示");
			tipsLayout.setVisibility(View.VISIBLE);
		} else {
			// First call only: inflate, pad per orientation and wire both buttons; later calls
			// take the branch above, so listeners are attached once.
			tipsLayout = (RelativeLayout) inflater.inflate(ResUtil.getLayoutId(context, "zendanix_update_tips_layout"), null);
			if (landscape) {
				tipsLayout.setPadding(DensityUtils.getDip(context, 40), DensityUtils.getDip(context, 20), DensityUtils.getDip(context, 40), 0);
			} else {
				tipsLayout.setPadding(DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 80), DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 30));
			}
			contentLayout.addView(tipsLayout);

			updateNowButton = (Button) tipsLayout.findViewById(ResUtil.getId(context, "update_now_btn"));
			updateNowButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
			updateNowButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Called with show true so a confirmation on a non-Wi-Fi network also switches
					// to the downloading view.
					checkToDownload(true);
				}
			});
			
			unUpdateButton = (Button) tipsLayout.findViewById(ResUtil.getId(context, "un_update_btn"));
			unUpdateButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
			unUpdateButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The activity finishes before onExit(0) reaches the SDK listener; both exit
					// buttons follow this order.
					GameUpdateActivity.this.finish();
					if(initInfo!=null){
						initInfo.getSdkListener().onExit(0);
					}
				}
			});
		}
	}
	
	/**
	 * Shows at most one confirmation at a time, and none while DownloadManager2 still reports an
	 * unfinished task. The positive slot, labelled 否, only dismisses; the negative slot, labelled
	 * 是, starts the download, switching to the downloading view first when show is true. The
	 * dialog cannot be cancelled, so a button must be chosen.
	 */
	private void showDownloadAlertDialog(final boolean show) {
		if (wifiAlertDialog != null && wifiAlertDialog.isShowing()) {
			SdkLog.debugLog("downloadAlertDialog.isShowing true");
			return;
		} else {
			if (!DownloadManager2.getInstance().isFinished()) {
				SdkLog.debugLog("task is running, should not show downloadAlertDialog");
				return;
			}
			
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setMessage("当前不是Wi-Fi连接，继续下载？");
			ab.setPositiveButton("否", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ab.setNegativeButton("是", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (show) {
						showDownloadingLayout();
					}
					startDownload2();
				}
			});
			ab.setCancelable(false);
			// Kept so checkToDownload and handleReconnect can close it before checking the network
			// again.
			wifiAlertDialog = ab.show();
		}
	}
	
	/**
	 * 显示正在下载界面
	 */
	private void showDownloadingLayout() {
		// Set first so download callbacks are accepted even before the view is inflated.
		isUpdating = true;
		// Reuse path: only swaps visibility and title; button text and control visibility keep
		// whatever state they last had.
		if (downloadingLayout != null) {
			if (tipsLayout != null) {
				tipsLayout.setVisibility(View.GONE);
			}
			titleText.setText("正在更新");
			downloadingLayout.setVisibility(View.VISIBLE);
		} else {
			downloadingLayout = (RelativeLayout) inflater.inflate(ResUtil.getLayoutId(context, "zendanix_update_ing_layout"), null);
			if (tipsLayout != null) {
				tipsLayout.setVisibility(View.GONE);
			}
			titleText.setText("正在更新");
			
			if (landscape) {
				downloadingLayout.setPadding(DensityUtils.getDip(context, 20), DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 20), 0);
			} else {
				downloadingLayout.setPadding(DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 80), DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 30));
			}
			contentLayout.addView(downloadingLayout);

			progressBar = (ProgressBar) downloadingLayout.findViewById(ResUtil.getId(context, "progressbar"));
			percentText = (TextView) downloadingLayout.findViewById(ResUtil.getId(context, "percent_text"));

			controlLayout = (LinearLayout) downloadingLayout.findViewById(ResUtil.getId(context, "control_layout"));
			// Continue and exit controls stay hidden until a pause or an error reveals them.
			controlLayout.setVisibility(View.GONE);
			
			continueButton = (Button) controlLayout.findViewById(ResUtil.getId(context, "continue_to_update_btn"));
			continueButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
			continueButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes show false because the downloading view is already current; the pause
					// button comes back at once even if the network check only shows a toast or
					// waits for confirmation.
					checkToDownload(false);
					controlLayout.setVisibility(View.GONE);
					stopOrInstallButton.setVisibility(View.VISIBLE);
				}
			});

			unUpdateLoadingButton = (Button) controlLayout.findViewById(ResUtil.getId(context, "un_update_in_loading_btn"));
			unUpdateLoadingButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
			unUpdateLoadingButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GameUpdateActivity.this.finish();
					if(initInfo!=null){
						initInfo.getSdkListener().onExit(0);
					}

				}
			});
			
			stopOrInstallButton = (Button) downloadingLayout.findViewById(ResUtil.getId(context, "update_stop_or_install_btn"));
			stopOrInstallButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
			stopOrInstallButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action is picked by the button's current text, so the labels set below,
					// in resetProgress and in showDownloadComplete must match these strings
					// exactly.
					if ("暂停".equals(stopOrInstallButton.getText())) {
						pauseDownload();
					} else if ("立即安装".equals(stopOrInstallButton.getText())) {
						installApk();
					}
				}
			});
			stopOrInstallButton.setText("暂停");
			stopOrInstallButton.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Created on the activity's thread and bound to its looper; it receives DownloadManager2
	 * callbacks for tasks added in startDownload2. Every message needs a DownloadProgress in obj,
	 * since its byte counts are read before the code is checked.
	 */
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int code = msg.what;
			DownloadProgress downloadByte = (DownloadProgress) msg.obj;
			long mFileSize = downloadByte.getTotalBytes();
			long mBytesDL = downloadByte.getDownloadBytes();
			
			// With the prompt showing only 1001 gets through, and handleReconnect then at most
			// closes an open confirmation dialog, since every resume path needs isUpdating.
			if (!isUpdating && code != 1001) {
				SdkLog.debugLog("收到下载回调 code=" + code + "，但是不在下载进度界面");
				return;
			}
			
			switch (code) {
			case 1: {//下载完成
				if (isCompleteHandled) {
					return;
				}
				isCompleteHandled = true;
				onDownloadFinished(mBytesDL, mFileSize, true);
				break;
			}
			case 2: {//下载进度
				// Progress with zero counts is skipped, so the bar never gets a zero maximum from
				// a progress update.
				if (mFileSize <= 0 || mBytesDL <= 0) {
					break;
				}
				updateProgress(mBytesDL, mFileSize, false);
				break;
			}
			case 4: {//下载暂停
				SdkLog.debugLog("收到下载暂停");
				break;
			}
			// Codes 3 and 6 share one latch, so only the first error of a task cancels it and
			// shows a toast.
			case 3: {//下载出错
				if (isErrorHandled) {
					return;
				}
				isErrorHandled = true;
				showErrorTip(code);
				break;
			}
			case 6: {//下载出错
				if (isErrorHandled) {
					return;
				}
				isErrorHandled = true;
				showErrorTip(code);
				break;
			}
			// Timeouts do not touch the error latch; they go to handleReconnect, which retries on
			// Wi-Fi or asks on other networks.
			case 5: {//连接超时
				SdkLog.debugLog("SOCKET_TIMEOUT_EXCEPTION 连接超时，需要主动重连");
				handleReconnect(code);
				break;
			}
			
			case 1001: {//wifi重连
				SdkLog.debugLog("收到wifi重连通知");
				handleReconnect(code);
				break;
			}
			case 1002: {//非wifi重连
				SdkLog.debugLog("收到非wifi重连通知");
				handleReconnect(code);
				break;
			}
			default: {
				SdkLog.debugLog("收到下载过程 遇到其他情况code="+code);
				break;
			}
			}
		}
	};
	
	/**
	 * 开始下载首先检查是否存在apk文件以及是否已经下载完成，如果是，直接安装即可，不需要重新下载
	 */
	private void startDownload2() {
			
		SdkLog.debugLog("startDownload()");

		// The same file checks as onCreate decide between adding a task and installing the
		// finished file. A missing file also resets the saved download state first; an existing
		// file with forceRedownload set starts a task without that reset. A complete file goes to
		// onDownloadFinished with install true, which opens the installer instead of downloading.
		boolean isEnableDownload = false;
		String filePath = DownloadStorage.getFilePath(url);
		File file = new File(filePath);
		if (!file.exists()) {
			isEnableDownload = true;
			//重新下载
			UpdateHelper.resetDownload(this);
			SdkLog.debugLog("不存在文件，重新下载");
		} else {
			if (DownloadStorage.forceRedownload) {
				isEnableDownload = true;
				SdkLog.debugLog("存在文件，但有新版本，重新下载");
			} else {
				int downloadCode = UpdateHelper.getSavedDownloadCode(context);
				if (downloadCode != 1) {//未下载完成，可继续下载
					isEnableDownload = true;
					SdkLog.debugLog("下载未完成的，继续下载");
				} else {
					SdkLog.debugLog("下载完成的，直接安装");
					long len = file.length();
					onDownloadFinished(len, len, true);
				}
			}
		}
		
		if (isEnableDownload) {
			SdkLog.debugLog("允许添加任务");
			// Both latches are cleared only when a task is really added, so each callback kind of
			// the new task is handled once.
			isCompleteHandled = false;
			isErrorHandled = false;
			DownloadManager2.getInstance().addTask(context, url, downloadHandler);
		}
	}
	
	/**
	 * 安装apk
	 */
	private void installApk() {
		
		// The listener is created once and reused for every install attempt.
		if (installCallback == null) {
			installCallback = new InstallApkListener() {
				
				@Override
				public void onSuccess() {
					isErrorShowing = false;
					SdkLog.debugLog("成功弹出安装界面");
				}
				
				@Override
				public void onError(int errorCode, String errorMsg) {
					UpdateHelper.resetDownload(GameUpdateActivity.this);
					showErrorDialog(errorCode, errorMsg);
				}
			};
		}
		UpdateHelper.installApk(this, url, installCallback);
	}
	
	/**
	 * 本地安装apk发生错误时显示
	 */
	private void showErrorDialog(final int errorCode, final String errorMsg) {
		
		// Set before the dialog appears so handleReconnect stays idle meanwhile; both buttons
		// clear it. 否 returns to the prompt screen; 是 resets the bar and buttons, then runs the
		// network check again with show false. Nothing is shown if the activity is already
		// finishing.
		isErrorShowing = true;
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setMessage(errorMsg);
		ab.setPositiveButton("否", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				isErrorShowing = false;
				showTipsLayout(GameUpdateActivity.this);
			}
		});
		ab.setNegativeButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				isErrorShowing = false;
				resetProgress();
				checkToDownload(false);
			}
		});
		ab.setCancelable(false);
		if (!isFinishing()) {
			ab.show();
		}
	}
	
	/**
	 * 本地下载暂停
	 */
	private void pauseDownload() {
		SdkLog.debugLog("取消下载");
		// Pausing is done by cancelling the task; continue later goes through checkToDownload and
		// startDownload2 to add a task again.
		DownloadManager2.getInstance().cancelTask(url);
		controlLayout.setVisibility(View.VISIBLE);
		stopOrInstallButton.setVisibility(View.GONE);
	}
	
	/**
	 * 进度界面，下载完成时显示这个布局<br />
	 * 重要的View显示隐藏<br />
	 * 同时提供立即安装按钮
	 */
	private void showDownloadComplete() {
		// Turns the shared button into its install label, which its click handler maps to
		// installApk.
		titleText.setText("下载完成");
		controlLayout.setVisibility(View.GONE);
		stopOrInstallButton.setVisibility(View.VISIBLE);
		stopOrInstallButton.setText("立即安装");
	}
	
	/**
	 * 进度界面，显示错误提示信息时调用<br />
	 * 隐藏暂停/安装按钮，显示内容布局
	 */
	private void showContentLayout() {
		// Swaps the pause button for continue and exit, so the user can retry or leave after an
		// error.
		stopOrInstallButton.setVisibility(View.GONE);
		controlLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
	}
	
	private void resetProgress() {
		// Called before a retry so the view matches a fresh start: pause label, controls hidden,
		// 0%.
		progressBar.setMax(0);
		progressBar.setProgress(0);
		percentText.setText("0%");
		
		titleText.setText("正在更新");
		controlLayout.setVisibility(View.GONE);
		stopOrInstallButton.setVisibility(View.VISIBLE);
		stopOrInstallButton.setText("暂停");
	}
	
	private void updateProgress(long mBytesDL, long mFileSize, boolean isCompleted) {
		int max = 0;
		int pro = 0;
		// ProgressBar takes int values, so sizes above Integer.MAX_VALUE are scaled to KiB.
		// Example: a 3,000,000,000-byte file gives a max of 2,929,687, and 1,500,000,000 bytes
		// downloaded gives 1,464,843. Smaller sizes are used as bytes directly.
		if (mFileSize > Integer.MAX_VALUE) {
			max = (int) (mFileSize / 1024);
			pro = (int) (mBytesDL / 1024);
		} else {
			max = (int) mFileSize;
			pro = (int) mBytesDL;
		}
		progressBar.setMax(max);
		progressBar.setProgress(pro);

		DecimalFormat df2 = new DecimalFormat("0.0");
		float fDL = (float) mBytesDL / 1024 / 1024;
		float fFS = (float) mFileSize / 1024 / 1024;
		df2.format(fDL);
		df2.format(fFS);

		DecimalFormat df = new DecimalFormat("0");
		float percent;
		// Percent uses the raw longs, so the scaling above does not affect it; pattern 0 drops the
		// fraction, e.g. 1 of 3 MB gives 33.33 and shows 33%. A zero size shows 0% instead of
		// dividing by zero.
		if (mFileSize == 0) {
			percent = 0;
		} else {
			percent = (float) mBytesDL / mFileSize * 100;
		}
		String percentStr = df.format(percent);
		percentText.setText(percentStr + "%");
		if (isCompleted) {
			SdkLog.debugLog("下载完成："+percentStr+"%");
		}
	}
	
	private void showErrorTip(int code) {
		// The task is cancelled before the controls appear so continue starts from a stopped
		// state; code 5 maps to a network toast, 3 and 6 to a server-configuration toast, and any
		// other code to no toast.
		DownloadManager2.getInstance().cancelTask(url);
		showContentLayout();
		String error = "";
		boolean isShow = false;
		if (code == 5) {
			error = "网络不给力，请检查网络连接";
			isShow = true;
		} else if (code == 6 || code == 3) {
			error = "服务器配置错误，请联系客服";
			isShow = true;
		}
		
		if(isShow){
			SdkLog.debugLog(error);
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		}
	}
	
	//下载完成，隐藏控制布局，暂停变为立即安装，需要时进行立即安装操作
	private void onDownloadFinished(long mBytesDL, long mFileSize, boolean isInstall) {
		// Cancels any task under this url first, then fills the bar with the given counts and
		// shows the install label; isInstall is false only when onCreate finds an earlier finished
		// file, so reopening the screen waits for a tap before installing.
		DownloadManager2.getInstance().cancelTask(url);
		updateProgress(mBytesDL, mFileSize, true);
				
		showDownloadComplete();
		if (isInstall) {
			installApk();
		}
	}
}
