/*
 * Implements the game-facing SDK entry point as one lazily created instance that passes init,
 * login, payment, logout, exit and statistics calls to GameSdkCore, LoginManager, PaySdk and the
 * float box. It reports each outcome through the listener inside the SDKInitInfo given to sdkInit,
 * so sdkInit must run first, and the reporting paths check sdkInitInfo for null and stay silent
 * until it is set. The static fields initActivity, ChangeActivity, sdkIslandspace and
 * isStrongUpdate are overwritten by later calls. That makes the activity of the latest login the
 * context that exit, forceQuit and the remark request use. After a successful init, a message to
 * mHandler starts requestLoginGameInfo, which fills GameSdkCore's static remark fields.
 */
package com.veldezo.zendanix.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.ISDKManager;
import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.app.analytics.StatisticsTracker;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.parser.InitRemarkResult;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxConfig;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.payment.PaySdk;
import com.veldezo.zendanix.sdk.game.realname.RealNameDialog;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.parser.RemarkParser;
import com.veldezo.zendanix.sdk.util.DeviceInfo;
import com.veldezo.zendanix.sdk.util.DownloadService;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.Logger2;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.SdkConfigUtil;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import mobi.zendanix.sdk.update.UpdateService;
import mobi.zendanix.sdk.util.StringUtil;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

public class ZendaNixSDKManager implements ISDKManager {

	/**
	 * Created by getInstance and set back to null by sdkDestroy, so a later getInstance builds a
	 * fresh manager and fetches GameSdkCore again.
	 */
	private static ZendaNixSDKManager instance;

	/**
	 * Set to null by sdkDestroy, which is why the reporting methods below check it before use.
	 */
	private GameSdkCore platform;

	/**
	 * Set to the activity passed to sdkLogin; nothing in this class reads it.
	 */
	public static Activity ChangeActivity;

	/**
	 * Starts as the context from SDKInitInfo and is replaced by the login activity, so exit,
	 * forceQuit and the remark request use whichever was set last.
	 */
	public static Context initActivity;

	/**
	 * Comes from the latest onSdkResume or sdkLogin call and is null before either runs and after
	 * sdkDestroy; the module-exclusion checks, float box, payment and logout all use it.
	 */
	protected Activity activity;

	/**
	 * Copied from SDKInitInfo in sdkInit and applied to GameSdkCore only once the core reports
	 * that init has finished.
	 */
	public static boolean sdkIslandspace = true;

	private SDKInitInfo sdkInitInfo;
	
	/**
	 * Set by a successful payment and cleared again on the next onSdkResume.
	 */
	private boolean payPending;
	/**
	 * While true, sdkLogin returns at once without starting login or calling the listener.
	 */
	public static boolean isStrongUpdate = false;

	public static boolean isStrongUpdate() {
		return isStrongUpdate;
	}

	public static void setIsStrongUpdate(boolean isStrongUpdate) {
		ZendaNixSDKManager.isStrongUpdate = isStrongUpdate;
	}

	public SDKInitInfo getSdkInitInfo() {
		return sdkInitInfo;
	}



	/**
	 * The only message code mHandler acts on; it routes to requestLoginGameInfo.
	 */
	private final int messageWhat = 1001;

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both passed the outer check from each building one. Only
	 * the first caller's context is used.
	 */
	public static ZendaNixSDKManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ZendaNixSDKManager.class) {
				if (instance == null) {
					instance = new ZendaNixSDKManager(context);
				}
			}
		}
		return instance;
	}

	private ZendaNixSDKManager(Context context) {
		payPending = false;
		platform = GameSdkCore.getInstance(context);
	}

	/**
	 * Stores the init info first because every later callback reports through its listener, then
	 * turns both loggers' debug output on or off from the same flag.
	 */
	@Override
	public void sdkInit(SDKInitInfo sdkInitInfo) {

		this.sdkInitInfo = sdkInitInfo;
		initActivity = sdkInitInfo.getContext();
		String gamePacketID = "";

		Logger2.ENABLE = sdkInitInfo.isDebug();
		SdkLog.isDebug = sdkInitInfo.isDebug();

		// 是否横屏版
		sdkIslandspace = sdkInitInfo.islandspace();


		// Init is asynchronous: success and error come back through this listener, while
		// UpdateService.start below runs straight away without waiting for the result.
		platform.initSdk(sdkInitInfo.getContext(), gamePacketID,
				new RequestListener() {

					@Override
					public void onFinish() {

						GameSdkCore.getInstance(initActivity).setLandscape(
								sdkIslandspace);	
						
						ZendaNixSDKManager.this.sdkInitInfo.getSdkListener()
								.onInit(StateCodes.INIT_SUCCESS);
						
						SdkLog.debugLog("初始化成功。。。。。。。。。。。。");
						StatisticsTracker.getInstance(initActivity).onEvent(
								initActivity, "", 1);

						// The worker thread only posts a message; handleMessage then runs
						// requestLoginGameInfo on the thread whose looper mHandler was bound to.
						new Thread(new Runnable() {

							@Override
							public void run() {

								try {

									mHandler.sendEmptyMessage(messageWhat);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}

					@Override
					public void onError(int code, String message) {

						// The core's int error code is not passed on; statistics get the message
						// with SYSTEM_ERROR, and the game receives INIT_FAILURE (-1).
						StatisticsTracker.getInstance(initActivity).onEvent(initActivity,
								message, StateCodes.SYSTEM_ERROR);
						ZendaNixSDKManager.this.sdkInitInfo.getSdkListener()
								.onInit(StateCodes.INIT_FAILURE);
					}
				});
		
	    UpdateService.start(sdkInitInfo.getContext());
		Log.i("zendanix", "插件");
	}

	/**
	 * Restores the float box only when FloatBoxConfig.pendingText holds an account, which login
	 * success sets and logout clears.
	 */
	@Override
	public void onSdkResume(Activity activity) {

		this.activity = activity;

		// 开启监控接口
		ZendaNixTjSdk.onResume(activity);

		if (!SdkConfigUtil.isExcluded(activity, "3")) {

			Log.e("zendanix_debug",
					"FloatBoxConfig.ACCOUNT = " + FloatBoxConfig.pendingText);
			if (!"".equals(FloatBoxConfig.pendingText)) {
				FloatBoxManager.getInstance(activity);
				FloatBoxManager.onResume(activity);
			}
		}
		
		// Switches GameSdkCore.debugMode off on every resume, whatever debug flag init received.
		GameSdkCore.debugMode = false;
		
		SdkLog.debugLog("弹框绑定。。。。。。。onSdkResume"
			+ System.currentTimeMillis() + this.payPending);
		
		if (payPending) {
			
			payPending = false;
		}
	}

	/**
	 * Pauses the tracking SDK and, unless module "3" is excluded, pauses the float box too.
	 */
	@Override
	public void onSdkPause(Activity activity) {

		ZendaNixTjSdk.onPause(activity);
		
		if (!SdkConfigUtil.isExcluded(activity, "3")) {
			
			FloatBoxManager.getInstance(activity);
			FloatBoxManager.onPause(activity);
		}
	}

	@Override
	public void sdkLogin(SDKLoginInfo sdkLoginInfo) {

		this.activity = sdkLoginInfo.getActivity();
		this.initActivity = sdkLoginInfo.getActivity();
		this.ChangeActivity = sdkLoginInfo.getActivity();
		int registerTag;
		if (ZendaNixSDKManager.isStrongUpdate) {

			// 强制更新时不登录
			return;
		} else {

			// When module "1" is excluded the user sees a toast and the game's listener gets no
			// login callback at all.
			if (SdkConfigUtil.isExcluded(activity, "1")) {

				Toast.makeText(activity, "该SDK不包含登录模块，请确认", Toast.LENGTH_SHORT).show();
				return;
			}

			DeviceInfo deviceInfoMain = GameSdkCore.getInstance(activity)
					.getDeviceInfo();

			// Register mode comes from the IMEI. An empty IMEI gives 2; otherwise the last
			// character is parsed, so "…7" gives 7 % 2 = 1 and mode 1, while "…4" gives mode 2. A
			// non-digit last character throws and falls back to 2.
			if (StringUtil.isEmpty(deviceInfoMain.getImei())) {
				registerTag = 2;
				RegisterActivity.instanceCount = registerTag;
			} else {
				try {
					// 按IMEI末位的奇偶选择注册方式
					registerTag = Integer
							.parseInt(deviceInfoMain.getImei().substring(
									deviceInfoMain.getImei().length() - 1)) % 2 == 0 ? 2
							: 1;
				} catch (Exception e) {
					registerTag = 2;
				}

				RegisterActivity.instanceCount = registerTag;

				SdkLog.debugLog("registerTag = " + registerTag);

			}

			LoginManager.getInstance(activity).startLogin(activity,
					new ResultListener() {

						// Maps the user id, the open id as account and the session id as token.
						// With no init info there is no success callback and no float box.
						@Override
						public void onSuccess(UserInfo2 userInfo) {

							if (ZendaNixSDKManager.this.sdkInitInfo != null) {

								CallbackInfo callbackInfo = new CallbackInfo();
								callbackInfo.setUserId(String.valueOf(userInfo
										.getUserId()));
								callbackInfo.setUserAccount(userInfo
										.getOpenId());
								callbackInfo.setTokenInfo(userInfo
										.getSessionId());

								notifyLogin(callbackInfo, StateCodes.LOGIN_SUCCESS);

								// 保存会话令牌
								UserActionReporter.sessionId = userInfo
										.getSessionId();

								if (!SdkConfigUtil.isExcluded(
										ZendaNixSDKManager.this.activity, "3")) {

									// Keeping the open id here lets a later onSdkResume show the
									// float box again.
									FloatBoxConfig.pendingText = userInfo
											.getOpenId();

									FloatBoxManager
											.getInstance(ZendaNixSDKManager.this.activity);
									FloatBoxManager
											.onResume(ZendaNixSDKManager.this.activity);
								}
							}
						}

						@Override
						public void onFail() {

							notifyLogin(null, StateCodes.LOGIN_FAIL);
						}

						@Override
						public void onCancel() {

							notifyLogin(null, StateCodes.LOGIN_CANCEL);
						}
					});
		}
	}

	/**
	 * Central login reporter that drops the result when sdkInit has not run; fail and cancel pass
	 * null info.
	 */
	private void notifyLogin(CallbackInfo info, int code) {

		if (sdkInitInfo != null) {

			sdkInitInfo.getSdkListener().onLogin(info, code);
		}
	}

	/**
	 * The order matters. Online stats stop and the float box hides with its account cleared, then
	 * the logout event is built from the current user before setUserInfo(null) erases it. Any
	 * exception from that event is caught, so the user info is still cleared.
	 */
	public void sdkLogout() {

		SdkLog.debugLog("登出执行");

		StatReporter.requireInstance().reportStopOnlineEvent();

		// 隐藏悬浮接口
		if (!SdkConfigUtil.isExcluded(activity, "3")) {

			FloatBoxManager.getInstance(activity);
			FloatBoxManager.onPause(activity);

			// 置空登录账号
			FloatBoxConfig.pendingText = "";
		}

		if (platform != null) {

			try {
				// 调用监控,监控登出
				ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
				info.setEventKey("logout");

				info.setLoginAccount(platform.getUserInfo().getLoginAccount());
				info.setCoreUser(platform.getUserInfo().getCoreUser());

				ZendaNixTjSdk.tjEvent(activity, info);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 注销时同时清除信息
			platform.setUserInfo((UserInfo2) null);
		}

		RealNameDialog.dismissInstance();

		// The local account steps run only after init. They mark logout_autologin "true", save the
		// stored phone again with an empty second value, and rewrite the device's one-key record
		// with "false" while keeping its phone and key. LOGOUT_SUCCESS is reported last.
		if (sdkInitInfo != null) {
			//设置是否自动登陆
			PrefsStore.create(activity).putString("logout_autologin", "true");
			
			String phoneNumber = (String) LocalAccountStore.loadPhoneInfo().get(
					"phone");
			if (!StringUtil2.isEmpty(phoneNumber)) {
				//登出清空自动登录
				LocalAccountStore.savePhoneInfo(phoneNumber, "");
			}
			String phone = (String) LocalAccountStore.findOneKeyInfo(
					GameSdkCore.getInstance(activity).getDeviceId()).get("phone");
			String key = (String) LocalAccountStore.findOneKeyInfo(
					GameSdkCore.getInstance(activity).getDeviceId()).get("key");
			if (!StringUtil2.isEmpty(phone)) {
				LocalAccountStore.saveOneKeyInfo(GameSdkCore
						.getInstance(activity).getDeviceId(), phone, "false", key);
			}
			
			sdkInitInfo.getSdkListener().onLogout(StateCodes.LOGOUT_SUCCESS);
		}
	}

	/**
	 * When module "2" is excluded a toast is shown and the game gets no pay callback; otherwise
	 * the recharge is reported before PaySdk starts.
	 */
	@Override
	public void sdkPay(final SDKPaymentInfo info) {

		if (SdkConfigUtil.isExcluded(activity, "2")) {
			Toast.makeText(activity, "该SDK不包含支付模块，请确认", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		UserActionReporter.getInstance(activity).reportMoneyRecharge("",
				info.getMoney(), info.getRoleName(), info.getServerId(), 0);

		PaySdk.getInstance(activity).pay(activity, info.getServerId(),
				info.getCpOrderId(),
				info.getMoney(),info.getRate(),info.getGameGold(),
				info.getRoleName(), info.getServerName(), new PayListener() {

					// Marks a payment as pending for onSdkResume, reports the amount as a
					// third-party payment and returns PAYMENT_SUCCESS (0).
					@Override
					public void onPaySuccess() {
						payPending = true;

						if (ZendaNixSDKManager.this.sdkInitInfo != null) {

							UserActionReporter.getInstance(activity)
									.reportThirdPay(info.getMoney());
							ZendaNixSDKManager.this.sdkInitInfo.getSdkListener()
									.onPay(StateCodes.PAYMENT_SUCCESS);
						}
					}

					@Override
					public void onPayCancelled() {

						if (ZendaNixSDKManager.this.sdkInitInfo != null) {

							ZendaNixSDKManager.this.sdkInitInfo.getSdkListener()
									.onPay(StateCodes.PAYMENT_FAIL);
						}
					}
				});
	}

	/**
	 * Only creation time, role name and server id reach the core; the other GameRoleInfo fields
	 * are not sent.
	 */
	@Override
	public void sdkRoleInfo(GameRoleInfo roleInfo) {

		if (platform != null) {
			// 统计游戏内的角色登录
			platform.reportRoleInfo(roleInfo.getCreationTime(),
					roleInfo.getRoleName(), roleInfo.getServerId());
		}
	}

	/**
	 * Not an ISDKManager override; all arguments go to the core unchanged.
	 */
	public void sdkLoginRoleInfo(String uVip, String uLevel, String roleName,
			String roleId, String serverName, String serverId,
			long totalPayMoney, String partyName) {

		if (platform != null) {
			// 统计游戏内的角色登录
			platform.reportRoleLogin(uVip, uLevel, roleName, roleId, serverName,
					serverId, totalPayMoney, partyName);
		}
	}

	/**
	 * Visibility changes only when the float-box module is present and getInstance returns an
	 * instance.
	 */
	@Override
	public void sdkFloat(boolean isShow) {

		if (!SdkConfigUtil.isExcluded(activity, "3")) {

			if (FloatBoxManager.getInstance(activity) != null) {

				// 设置此处为TRUE则悬浮框不隐藏，FALSE隐藏
				FloatBoxManager.getInstance(activity).setVisible(isShow);
			}
		}
	}

	/**
	 * Releases the float box and the core, then clears the instance references so getInstance no
	 * longer returns this object; the reporting methods become no-ops through their platform
	 * checks.
	 */
	public void sdkDestroy() {

		if (!SdkConfigUtil.isExcluded(activity, "3")) {

			// 释放悬浮框
			FloatBoxManager.destroy();
		}

		if (platform != null) {

			platform.destroy();
		}

		platform = null;
		activity = null;
		initActivity = null;
		instance = null;
	}

	@Override
	public void sdkGainGameGold(GainGameGold gainGameGold) {

		if (platform != null) {
			// 统计游戏内的游戏币获取
			platform.reportGoldGain(gainGameGold.getGainGameGoldTime(),
					gainGameGold.getGainGameGoldnumber(),
					gainGameGold.getRoleName(), gainGameGold.getServerId(),
					gainGameGold.getRoleLevel());
		}
	}

	@Override
	public void sdkCsptGameGold(ConsumptionGameGold csptGameGold) {

		if (platform != null) {

			// 统计游戏内的游戏币消耗
			platform.reportGoldSpend(csptGameGold.getCsptGameGoldTime(),
					csptGameGold.getCsptGameGoldnumber(),
					csptGameGold.getRoleName(), csptGameGold.getServerId(),
					csptGameGold.getRoleLevel());
		}
	}

	@Override
	public void sdkPreventAddiction(
			OnPreventAddictionListener onPreventAddictionListener) {

		if (platform != null) {
			// 防沉迷校验
			platform.checkPreventAddiction(onPreventAddictionListener);
		}
	}

	// 退出
	public void exit() {

		// The popup is shown on initActivity and only while both init info and the core exist; its
		// outcome is handled by the core.
		if (sdkInitInfo != null && platform != null) {

			platform.showExitPopup(initActivity, sdkInitInfo);
		}
	}

	// 强制退出
	public void forceQuit() {

		// Does nothing before sdkInit. Otherwise it stops DownloadService, destroys the stats
		// reporter and sets logout_autologin to "false", the opposite of logout's "true", before
		// reporting EXIT_SUCCESS.
		if (sdkInitInfo != null) {

			// 停止下载服务
			Intent i = new Intent(initActivity, DownloadService.class);
			initActivity.stopService(i);
			StatReporter.requireInstance().destroy();

			PrefsStore.create(initActivity).putString("logout_autologin", "false");

			sdkInitInfo.getSdkListener().onExit(StateCodes.EXIT_SUCCESS);
		}
	}

	/**
	 * Created with no explicit looper, so it binds to the looper of the thread constructing the
	 * manager; message codes other than messageWhat are ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case messageWhat:

				requestLoginGameInfo();
				break;
			}
		}
	};

	/**
	 * Posts the common parameters as a query string and lets RemarkParser build the result. Code
	 * "0" copies the link, its text and the two side texts into GameSdkCore, any other code sets
	 * all four to empty, and a request error leaves the previous values in place.
	 */
	private void requestLoginGameInfo() {

		final HttpPostTask<InitRemarkResult> request = new HttpPostTask<InitRemarkResult>(
				initActivity, null, new RemarkParser(),
				new ResponseCallback<InitRemarkResult>() {

					@Override
					public void onSuccess(InitRemarkResult result) {

						// code = 0 表示成功
						if ("0".equals(result.getCode())) {

							GameSdkCore.remarkLink = result.getUrl();
							GameSdkCore.remarkText = result.getUrlText();
							GameSdkCore.remarkTopText = result.getRightTop();
							GameSdkCore.remarkBottomText = result.getRightBottom();

						} else {

							GameSdkCore.remarkLink = "";
							GameSdkCore.remarkText = "";
							GameSdkCore.remarkTopText = "";
							GameSdkCore.remarkBottomText = "";
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {

					}
				});

		String url = "https://api.sdk-service.example/service_api/entry/init/login_game_info";

		String params = StringUtil2.toQueryString(GameSdkCore.buildCommonParams());

		request.execute(url, params);
	}
	
}
