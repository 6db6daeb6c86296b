/*
 * Central singleton of the game SDK. initSdk loads manifest metadata and channel data into the
 * shared instance, then setup builds the device description and posts an activation (init)
 * request. onInitResult stores the server reply, picks the floating-window theme, marks the SDK as
 * initialised and runs whichever login, register or phone action was queued while waiting. Login
 * entry points record their arguments and a pendingAction code, then re-run activation, so the
 * queued action executes only after a successful init reply. Most requests share the parameter map
 * from buildCommonParams, which reads static SdkConstants fields and the singleton's device data.
 */
package com.veldezo.zendanix.sdk.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.app.memory.MemoryMonitor;
import com.veldezo.zendanix.sdk.crypto.Md5Util;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.core.AdvertisementInfo;
import com.veldezo.zendanix.sdk.game.core.ApiResponse2;
import com.veldezo.zendanix.sdk.game.core.AuthResult;
import com.veldezo.zendanix.sdk.game.core.PreventAddictionResult;
import com.veldezo.zendanix.sdk.game.core.SdkInitResult;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.game.parser.AddictionStatusParser;
import com.veldezo.zendanix.sdk.game.parser.ExitAdParser;
import com.veldezo.zendanix.sdk.game.parser.InitParser;
import com.veldezo.zendanix.sdk.game.parser.PhoneKeyParser;
import com.veldezo.zendanix.sdk.game.parser.ResultParser;
import com.veldezo.zendanix.sdk.game.dialog.ExitDialog;
import com.veldezo.zendanix.sdk.game.dialog.ExitDialog2;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxConfig;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.FloatMenuItem2;
import com.veldezo.zendanix.sdk.game.floatview.GiftStatusHandler;
import com.veldezo.zendanix.sdk.game.floatview.SlideButton;
import com.veldezo.zendanix.sdk.game.floatview.UnreadMessageHandler;
import com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;
import com.veldezo.zendanix.sdk.game.floatview.listener.Refreshable;
import com.veldezo.zendanix.sdk.game.floatview.listener.TapListener;
import com.veldezo.zendanix.sdk.game.floatview.listener.TextCallback;
import com.veldezo.zendanix.sdk.game.listener.GameStateListener;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback2;
import com.veldezo.zendanix.sdk.game.login.callback.ResultCallback;
import com.veldezo.zendanix.sdk.game.realname.RealNameDialog;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ImageLoadTask;
import com.veldezo.zendanix.sdk.net.NetworkRequestTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.net.ResponseTask;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.service.NotificationService;
import com.veldezo.zendanix.sdk.strongupdate.util.StrongUpdateChecker;
import com.veldezo.zendanix.sdk.util.ChannelInfoStore;
import com.veldezo.zendanix.sdk.util.DeviceInfo;
import com.veldezo.zendanix.sdk.util.DeviceInfoProvider;
import com.veldezo.zendanix.sdk.util.FileUtil;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.Logger2;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.SdkConfigUtil;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.SerialStore;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.sdk.util.RandomGenerator;
import mobi.zendanix.sdk.util.StringUtil;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkCore implements GameStateListener {
	
	/** Application Context */
	private static Context context;
	/** SDK登陆视图tag */
	public static final String LOGIN_VIEW_TAG = "login_view";
	/**
	 * Public static flag kept with LOGIN_VIEW_TAG; nothing in this class reads or writes it after
	 * its initial false.
	 */
	public static boolean hasLoginView = false;

	public static String statusMessage = "";

	public static String[] extraParams;

	public static Bitmap defaultBitmap;

	public static String serviceTip;
	public static String serviceNotice;
	public static String serviceForum;
	public static String serviceWebsite;

	/** 最近一次登录使用的账号/手机号（昵称为空时显示） */
	public static String requestCode;

	public static boolean debugMode;

	/** 登录提示中显示的平台名 */
	public static String platformName = "";

	/** 登录界面底部备注栏：链接、链接文字、右上/右下文字 */
	public static String remarkLink;
	public static String remarkText;
	public static String remarkTopText;
	public static String remarkBottomText;

	private String initRequestCode;

	private String initResultCode;

	private int initFlag;

	private int requestState;

	private int minAmount;

	private int packetId;

	private String channelId;

	/**
	 * Last init reply whose code was "0"; null until such a reply arrives. checkRealName tests it
	 * for null, requestPhoneNumber reads it only once sdkInited is true.
	 */
	private SdkInitResult initResult;

	private String[] signatures;

	public String serverUrl;
	public String serverName;

	/**
	 * Filled by initSdk from the ZENDANIX_LOGIN_KEY manifest entry, defaulting to an empty string
	 * when the entry is absent.
	 */
	private String loginKey = "";

	/** SdkCore */
	private static GameSdkCore instance;

	/**
	 * Set true only in onInitResult on a "0" reply and never reset on this object; destroy drops
	 * the whole instance instead.
	 */
	private boolean sdkInited;

	private String channelParam1;

	private String channelParam2;

	private String channelParam3;

	private String channelParam4;

	/**
	 * Receives onFinish for every successful init reply, including replies to activations started
	 * later by the login methods, and onError(-1, message) for any other code.
	 */
	private RequestListener initListener;

	private UserInfo2 userInfo;

	private DeviceInfo deviceInfo;

	/**
	 * Defaults to landscape until setLandscape is called.
	 */
	private boolean sdkLandscape = true;

	/**
	 * The context passed to initSdk, kept as given rather than converted to the application
	 * context; activate uses it for its Loading dialog.
	 */
	public static Context appContext;
	/** sdk平台 */
	public static String platform = "1";

	private String gameName;


	/**
	 * Read from the ZENDANIX_GAME_ID manifest entry with a default of 1.
	 */
	private int gameId;

	public static String sdkVersion;

	public int getPacketId() {
		return packetId;
	}

	private String packetChannel;

	public static String packageName;

	public static ResultListener defaultLoginListener;

	/**
	 * 构造方法
	 */
	private GameSdkCore(Context context) {
		// Stores the context handed in by getInstance, which is always the application context, in
		// the static field that every method and callback here uses.
		GameSdkCore.context = context;

	}

	public SdkInitResult getInitResult() {
		return initResult;
	}

	/**
	 * Device code from the latest successful init reply; null before one arrives. It is sent as
	 * device_code and used as the key for LocalAccountStore.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	private String deviceId;

	public void setLandscape(boolean sdkIsLandscape) {
		this.sdkLandscape = sdkIsLandscape;
	}

	public boolean isLandscape() {
		return sdkLandscape;
	}

	/**
	 * getUser, getCurrentUser and getLoginUser below all return this same field; null until
	 * setUserInfo is called.
	 */
	public UserInfo2 getUserInfo() {
		return userInfo;
	}

	public UserInfo2 getUser() {
		return userInfo;
	}

	public UserInfo2 getCurrentUser() {
		return userInfo;
	}

	public UserInfo2 getLoginUser() {
		return userInfo;
	}

	public void setUserInfo(UserInfo2 userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Reads data.sm as JSON and copies six keys into static SdkConstants fields under different
	 * names. buildCommonParams later sends them as serial_id, serial_version, channel_id,
	 * channel_version, spread_channel_id and sdk_id. optString yields "" for a missing key; a
	 * JSONException leaves all six fields as they were and only prints the trace.
	 */
	public static void loadSerialData(Context ctx) {
		String data = SerialStore.readFile(ctx, "data.sm");
		SdkLog.debugLog("data = " + data);
		try {
			JSONObject json = new JSONObject(data);
			SdkConstants.userAccount = json.optString("SERIAL_ID");
			SdkConstants.gameAppId = json.optString("SERIAL_VERSION");
			SdkConstants.channelId = json.optString("CHANNEL_ID");
			SdkConstants.deviceIdentity = json.optString("CHANNEL_VERSION");
			SdkConstants.orderId = json.optString("SPREAD_ID");
			SdkConstants.sessionToken = json.optString("SDK_IDENTIFY");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs getInstance to have run first, because every assignment goes through the static
	 * instance. The activation request goes out from setup(); the update check and crash upload
	 * that follow are started right after it.
	 */
	public void initSdk(Context context, String packetId, RequestListener initListener) {
		// Assigned before the listener check, so appContext is set even when the
		// IllegalArgumentException below is thrown.
		appContext = context;
		if (initListener == null) {
			throw new IllegalArgumentException("GameSDKInitListener can not be null!");
		}
		// The theme and reporter singletons are created with this context before setup() and its
		// callbacks can reach them.
		SdkThemeColors.getInstance(context);
		UserActionReporter.getInstance(context);
		StatReporter.getInstance(context);
		instance.initListener = initListener;
		ZendaNixSDK coreSDK = ZendaNixSDK.getInstance(context);
		AppInfo appInfo = coreSDK.getAppInfo();
		instance.gameId = MetaDataUtil.getInt(context, "ZENDANIX_GAME_ID", 1);
		// The package id comes from StatReporter rather than the manifest; resolveChannelCode
		// later tests its decimal digits.
		instance.packetId = StatReporter.getInstance(context).resolvePackageId(context, true);

		SdkLog.debugLog("渠道号：" + instance.packetId);

		instance.packetChannel = MetaDataUtil.getString(context, "ZENDANIX_PACKET_CHANNEL", null);
		instance.initRequestCode = "1000";
		instance.initResultCode = "1001";
		instance.initFlag = 0;
		instance.signatures = FileUtil.readAppInfo(context);
		instance.loginKey = MetaDataUtil.getString(context, "ZENDANIX_LOGIN_KEY", "");

		// Null values from AppInfo become empty strings, so DeviceInfo always receives non-null
		// channel fields.
		instance.channelId = appInfo.getChannelId() != null ? appInfo.getChannelId() : "";
		instance.channelParam1 = appInfo.getChannelParam1() != null ? appInfo.getChannelParam1() : "";
		instance.channelParam2 = appInfo.getChannelParam2() != null ? appInfo.getChannelParam2() : "";
		instance.channelParam3 = appInfo.getChannelParam3() != null ? appInfo.getChannelParam3() : "";
		instance.channelParam4 = appInfo.getChannelParam4() != null ? appInfo.getChannelParam4() : "";

		MemoryMonitor.getInstance().logMemoryInfo(context);

		// setup() reads the channel and device fields assigned above, so it must stay after them.
		instance.setup();

		// 检测强更
		StrongUpdateChecker.checkUpdate(context, gameId, sdkName, instance.packetId,
				ZendaNixSDKManager.sdkIslandspace, ZendaNixSDKManager.getInstance(context).getSdkInitInfo());

		StatReporter.requireInstance().uploadEmptyCrash();
	}

	/**
	 * Double-checked creation keeps one instance per process. The first caller's context decides
	 * the application context, and later contexts are ignored. After destroy() the next call
	 * builds a fresh instance with sdkInited false.
	 */
	public static GameSdkCore getInstance(Context context) {
		if (instance == null) {
			synchronized (GameSdkCore.class) {
				if (instance == null) {
					instance = new GameSdkCore(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public boolean isSdkInited() {
		return sdkInited;
	}

	/**
	 * 默认初始化
	 */
	public void setup() {
		// resolveChannelCode must run before init, because init serialises the channel into the
		// device JSON.
		resolveChannelCode();
		// 进行初始化
		init();
	}

	/**
	 * Stays "" unless the package id ends in 39.
	 */
	private String channel = "";

	public String getChannel() {
		return channel;
	}

	/**
	 * Tests the decimal text of packetId. For example, 1039 becomes "1039", which ends with "39",
	 * so channel is read from ChannelInfoStore; 1093 leaves channel as "".
	 */
	private void resolveChannelCode() {
		String packageIdString = "" + packetId;
		if (packageIdString.endsWith("39")) {
			channel = ChannelInfoStore.getChannel();
		}
	}


	public String getGameName() {
		return gameName;
	}

	public int getGameId() {
		return gameId;
	}

	/**
	 * 初始化
	 */
	private void init() {

		Log.e("渠道号:", "");

		PrefsStore.create(context).getString("device_id");
		// Cached statically for other classes once init has run.
		packageName = context.getPackageName();

		// The device description carries the game, package and channel identifiers set in initSdk,
		// so those must be assigned before this runs.
		deviceInfo = DeviceInfoProvider.getDeviceInfo(context);
		deviceInfo.setGameId(gameId);
		deviceInfo.setPackageId(packetId);
		deviceInfo.setChannelId(channelId);
		deviceInfo.setChannelParam1(channelParam1);
		deviceInfo.setChannelParam2(channelParam2);
		deviceInfo.setChannelParam3(channelParam3);
		deviceInfo.setChannelParam4(channelParam4);

		// The JSON form, which includes the resolved channel, is kept in signedDeviceId.
		String deviceJson = deviceInfo.toJson(channel);
		instance.signedDeviceId = deviceJson;

		// This instance is the GameStateListener, so the reply reaches onInitResult and a network
		// failure reaches onSystemError.
		activate(this);
	}

	private Context loginContext;

	private ResultListener loginListener;

	private ResultCallback loginCallback;

	/**
	 * Action to run after the next successful init: 1 account login, 2 register, 3 phone and code
	 * login, 4 LoginManager.startLogin, 5 phone-number lookup, 0 none. Only one is held; a later
	 * call overwrites the code and may overwrite the shared argument fields.
	 */
	private int pendingAction = 0;

	private LoginCallback2 registerCallback;

	private String loginAccount;

	private String loginPassword;

	private String loginPhone;

	private String verifyCode;

	private ResponseCallback pendingCallback;

	private Context pendingContext;

	private String signedDeviceId;

	/**
	 * Always sends a new activation even when the SDK is already initialised; the login screen
	 * opens from onInitResult.
	 */
	public void loginWithListener(Context context, ResultListener listener) {
		pendingAction = 4;
		this.loginContext = context;
		this.loginListener = listener;

		activate(this);
	}

	/**
	 * The account, password and callback wait in fields until the init reply arrives.
	 */
	public void loginWithAccount(String account, String password, ResultCallback callback) {
		pendingAction = 1;
		this.loginAccount = account;
		this.loginPassword = password;
		this.loginCallback = callback;

		activate(this);
	}

	public void loginWithPhoneCode(String phone, String verifyCode, ResultCallback callback) {
		pendingAction = 3;
		this.loginPhone = phone;
		this.verifyCode = verifyCode;
		this.loginCallback = callback;

		activate(this);
	}

	public void registerWithAccount(String account, String password, LoginCallback2 callback) {
		pendingAction = 2;
		this.loginAccount = account;
		this.loginPassword = password;
		this.registerCallback = callback;

		activate(this);
	}

	public void loginWithPhone(String phone, ResultCallback callback) {
		pendingAction = 4;
		this.loginPhone = phone;
		this.loginCallback = callback;

		activate(this);
	}

	public static boolean showFloatView = true;

	public void showNotice(Context context, ResponseCallback callback) {
	}

	/** sdk名称 */
	public String sdkName = "zendanix";

	/**
	 * Becomes "sm" when the init reply's subject is "1", otherwise "cl".
	 */
	public static String subjectType = "sm";

	/**
	 * 激活
	 */
	private void activate(GameStateListener activateCallback) {
		// Each call issues a fresh init request. The reply is parsed by InitParser and routed
		// through ActivateCallback to the given listener. The loading dialog has no cancel button,
		// and a failed request reaches only onSystemError, so any queued action stays pending
		// until the next activation.
		HttpPostTask<SdkInitResult> request = new HttpPostTask<SdkInitResult>(context, new InitParser(),
				new ActivateCallback(activateCallback));
		LoadingDialog dialog = LoadingDialog.getInstance(appContext);
		dialog.setContent("初始化...");
		dialog.setRequest(request);
		dialog.setShowCancel(false);
		request.setProgressView(dialog);
		request.execute("http://api.gamecenter.example/service_api/entry/init/sdk_init",
				StringUtil2.toQueryString(buildCommonParams()));
	}

	/**
	 * Formats the current local time as yyyy-MM-dd HH:mm:ss and logs it before returning it.
	 */
	public String getCurrentTimeString() {
		long date = System.currentTimeMillis();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date d1 = new Date(date);
		String t1 = format.format(d1);
		Log.e("msg", t1);
		return t1;

	}

	public void setFloatVisible(boolean vis) {
	}

	/**
	 * Theme styles 1 and 2 get the menu-style float, and any other value gets the sliding box.
	 * Exceptions are swallowed and printed only when Logger2.ENABLE is set.
	 */
	public void showFloatByTheme(Context context) {
		try {
			if ((SdkThemeColors.themeStyle == 1) || (SdkThemeColors.themeStyle == 2)) {
				showFloatMenuItems();
			} else {
				showFloatBox();
			}
		} catch (Exception e) {
			if (Logger2.ENABLE) {
				e.printStackTrace();
			}
		}
	}

	public void makeToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onInitResult(SdkInitResult object) {
		// Only code "0" counts as success; any other code goes to initListener.onError with -1.
		if ("0".equals(object.getCode())) {
			this.initResult = object;
			// "default_surface" selects style 0 with the sliding box, while "blue" and "green"
			// select styles 1 and 2 with the menu float. Any other surface leaves themeStyle
			// unchanged and shows no float.
			if ("default_surface".equals(object.getSurface())) {
				SdkThemeColors.getInstance(context);
				SdkThemeColors.themeStyle = 0;
				showFloatBox();
			} else if ("blue".equals(object.getSurface())) {
				SdkThemeColors.themeStyle = 1;
				showFloatMenuItems();
			} else if ("green".equals(object.getSurface())) {
				SdkThemeColors.themeStyle = 2;
				showFloatMenuItems();
			}

			// A null or any other subject also selects "cl". The raw subject goes to
			// SdkConstants.sdkSign, which buildCommonParams sends as subject_id when
			// SdkConstants.gameName is empty.
			if ("1".equals(object.getSubject())) {
				subjectType = "sm";
			} else {
				subjectType = "cl";
			}
			SdkConstants.sdkSign = object.getSubject();

			// From here on the device code from this reply is used for device_code and for the
			// LocalAccountStore lookups below.
			deviceId = object.getDeviceCode();
			gameName = object.getGameName();
			// The static fields take reply values under different names: serviceUrl from the QQ
			// value, privacyUrl from the email, agreementUrl from the service time, protocolUrl
			// from the WeChat value.
			serviceUrl = object.getServiceQQ();
			servicePhone = object.getServicePhone();
			privacyUrl = object.getServiceEmail();
			agreementUrl = object.getServiceTime();
			protocolUrl = object.getServiceWechat();
			// Set before the queued action runs, so requestPhoneNumber from action 5 goes straight
			// to the lookup instead of re-activating.
			this.sdkInited = true;

			if (instance.initListener != null) {
				initListener.onFinish();
			}

			// Each branch clears pendingAction before dispatching, so at most one queued action
			// runs per reply, and an action that triggers another activation is not repeated.
			if (pendingAction == 1) {
				pendingAction = 0;
				LoginManager.loginByAccount(loginAccount, loginPassword, loginCallback);
			}

			if (pendingAction == 2) {
				pendingAction = 0;
				LoginManager.register(loginAccount, loginPassword, registerCallback);
			}

			if (pendingAction == 3) {
				pendingAction = 0;
				LoginManager.loginByVerifyCode(loginPhone, verifyCode, loginCallback);
			}

			if (pendingAction == 4) {
				pendingAction = 0;
				LoginManager.getInstance(loginContext).startLogin(loginContext, loginListener);
			}

			if (pendingAction == 5) {
				pendingAction = 0;
				requestPhoneNumber(pendingContext, pendingCallback);
			}

			// Looks up the phone number cached for this device code. When the server asks for
			// device info ("1") and none is cached, a silent lookup runs with a null callback, so
			// it shows no dialog and reports no result.
			String phoneNum = (String) LocalAccountStore
					.findOneKeyInfo(GameSdkCore.getInstance(context).getDeviceId()).get("phone");

			if ("1".equals(object.getAuthGetDeviceInfo()) && StringUtil.isEmpty(phoneNum)) {
				requestPhoneNumber(context, null);
			}
		} else if (instance.initListener != null) {
			initListener.onError(-1, object.getMessage());
		}
	}


	public static String serviceUrl;

	public static String servicePhone;

	public static String privacyUrl;

	public static String agreementUrl;


	public static String protocolUrl;

	/**
	 * When the SDK is not yet initialised, a call with a callback is queued as action 5 and
	 * triggers activation; without a callback nothing happens. When initialised, an auth flag of
	 * "2" only shows a toast. Otherwise the gateway is asked for the phone, and on a non-zero code
	 * the method falls back to a cellular-bound or plain two-step auth.
	 */
	public void requestPhoneNumber(final Context context, final ResponseCallback callback) {

		if (!sdkInited) {
			if (callback != null) {
				pendingAction = 5;
				pendingContext = context;
				pendingCallback = callback;

				activate(this);

			}
		} else {
			if ("2".equals(initResult.getAuthGetDeviceInfo())) {
				Toast.makeText(context, "手机号获取失败", Toast.LENGTH_SHORT).show();
			} else {
				String keyString;
				// An existing stored key is reused, otherwise a random 10-character key is made,
				// so the key saved with the phone matches the key sent in this request.
				if (StringUtil2.isEmpty(
						(String) LocalAccountStore.findOneKeyInfo(getInstance(context).getDeviceId()).get("key"))) {
					keyString = RandomGenerator.getRandomString(10);
				} else {
					keyString = (String) LocalAccountStore.findOneKeyInfo(getInstance(context).getDeviceId())
							.get("key");
				}
				final String finalKeyString = keyString;

				HttpPostTask<ApiResponse2> request = new HttpPostTask<ApiResponse2>(context, new PhoneKeyParser(),
						new ResponseCallback<ApiResponse2>() {

					@Override
					public void onSuccess(ApiResponse2 object) {
						// Code "0" means the gateway returned a phone directly; it is stored with
						// the key under the device code.
						if ("0".equals(object.getCode())) {
							LocalAccountStore.saveOneKeyInfo(
									GameSdkCore.getInstance(context).getDeviceId(), object.getPhone(),
									"false", finalKeyString);
							if (callback != null) {
								callback.onSuccess(object.getPhone());
							}
						} else {
							final ConnectivityManager conn = (ConnectivityManager) context
									.getSystemService(Context.CONNECTIVITY_SERVICE);
							// With network type 1 as reported by DeviceInfo, the auth must go over
							// mobile data; any other type uses requestPhoneByAuth without binding
							// a network.
							if (deviceInfo.getNetworkType() == 1) {
								// When mobile data is off, or its state cannot be read by
								// reflection, the lookup fails immediately with the fixed message.
								if (!isMobileDataEnabled(GameSdkCore.context)) {
									if (callback != null) {
										callback.onError(-1, "手机号获取失败");
									}
								} else if (Build.VERSION.SDK_INT >= 21) {
									try {
										ConnectivityManager.NetworkCallback myNetCallback;
										NetworkRequest.Builder request = new NetworkRequest.Builder();
										request.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
										request.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
										NetworkRequest networkRequest = request.build();
										myNetCallback = new ConnectivityManager.NetworkCallback() {
											@Override
											public void onAvailable(Network network) {
												SdkLog.debugLog("onAvailable: 开始使用数据网络");
												requestPhoneWithNetwork(context, network, callback,
														finalKeyString);
												super.onAvailable(network);
											}
										};

										conn.requestNetwork(networkRequest, myNetCallback);
										// Kept so releasePhoneNetwork can unregister the request
										// once the auth step finishes or fails.
										phoneNetCallback = myNetCallback;
									} catch (Exception e) {
										e.printStackTrace();
										if (callback != null) {
											callback.onError(-1, "手机号获取失败");
										}
									}
								} else {
									// Below API 21 a worker thread enables the HIPRI mobile
									// feature and routes the gateway host over it.
									Thread t = new Thread(new Runnable() {
										@Override
										public void run() {
											int i;
											conn.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
											// 最多等待30秒，直到HIPRI网络连上
											for (i = 0; i < 30; i++) {
												try {
													NetworkInfo.State checkState = conn
															.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI)
															.getState();
													if (checkState.compareTo(NetworkInfo.State.CONNECTED) == 0) {
														SdkLog.debugLog("checkState.compareTo(NetworkInfo.State.CONNECTED");
														break;
													}
													Thread.sleep(1000);
												} catch (InterruptedException el) {
													SdkLog.debugLog("check hipri failed");
													break;
												}
											}
											String ApnUrlString = "http://passport.useraccount.example/user_api/mobile_gateway_no_session_auth";
											SdkLog.debugLog("hostAddress >>> " + getUrlSegment(ApnUrlString));
											// resolveIpAddress packs the gateway's IPv4 address
											// into the int form requestRouteToHost takes, or -1 if
											// resolution fails.
											int hostAddress = resolveIpAddress(getUrlSegment(ApnUrlString));
											SdkLog.debugLog("hostAddress >>> " + hostAddress);

											boolean resultBool = conn.requestRouteToHost(
													ConnectivityManager.TYPE_MOBILE_HIPRI, hostAddress);
											SdkLog.debugLog("切换数据网络结果 >>> " + resultBool);

											if (resultBool) {
												// Posts back through the handler created with this
												// object, so the request starts on that handler's
												// thread rather than the worker.
												handler.post(new Runnable() {
													@Override
													public void run() {
														requestPhoneWithNetwork(context, null, callback,
																finalKeyString);
													}
												});
											} else {
												SdkLog.debugLog("切换网络失败or无数据网络");
												if (callback != null) {
													callback.onError(-1, "手机号获取失败");
												}
											}
										}
									});
									t.start();
								}
							} else {
								requestPhoneByAuth(callback, finalKeyString);
							}

						}
					}

					@Override
					public void onError(int code, String message) {
						SdkLog.debugLog(message);
						if (callback != null) {
							callback.onError(-1, "手机号获取失败");
						}
					}
				});
				// Only calls with a callback show a loading dialog; silent lookups from
				// onInitResult run without one.
				if (callback != null) {
					LoadingDialog dialog = LoadingDialog.getInstance(context);
					dialog.setContent("加载中...");
					dialog.setRequest(request);
					dialog.setShowCancel(false);
					request.setProgressView(dialog);
				}
				// Seconds since the epoch. For example, 1234567890123 ms gives "1234567890", and
				// the sign is the MD5 of device code + "1234567890" + a fixed suffix.
				String time = String.valueOf(System.currentTimeMillis() / 1000);
				SdkLog.debugLog("time = " + time);
				HashMap<String, String> params = buildCommonParams();
				params.put("time", time);
				params.put("key", finalKeyString);
				params.put("sign",
						Md5Util.md5(GameSdkCore.getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER"));
				request.execute(
						"http://passport.useraccount.example/user_api/mobile_gateway_no_session_auth_mem",
						StringUtil2.toQueryString(params));
			}
		}

	}

	/**
	 * new Handler() binds to the Looper of the thread that constructs GameSdkCore, so getInstance
	 * must first run on a thread that has one.
	 */
	private Handler handler = new Handler();

	private ConnectivityManager.NetworkCallback phoneNetCallback;

	/**
	 * Does nothing below API 21 or when no cellular request is registered; clearing the field
	 * keeps a second call harmless.
	 */
	private void releasePhoneNetwork() {
		if (phoneNetCallback != null && Build.VERSION.SDK_INT >= 21) {
			((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.unregisterNetworkCallback(phoneNetCallback);
			phoneNetCallback = null;
		}
	}

	/**
	 * Two steps: a GET auth request bound to the given network (null on the HIPRI path), then,
	 * when its result is 0, a POST verify that sends the auth data back. The cellular request is
	 * released as soon as the first step finishes or fails.
	 */
	private void requestPhoneWithNetwork(final Context context, Network network,
			final ResponseCallback callback, String finalKeyString) {
		final String finalKeyString2 = finalKeyString;
		NetworkRequestTask<AuthResult> request = new NetworkRequestTask<AuthResult>(context,
				new ResultParser(), new ResponseCallback<AuthResult>() {
					@Override
					public void onSuccess(AuthResult object) {
						releasePhoneNetwork();
						if (object.getResult() == 0) {
							HttpPostTask<ApiResponse2> request = new HttpPostTask<ApiResponse2>(context,
									new PhoneKeyParser(),
									new ResponseCallback<ApiResponse2>() {
										@Override
										public void onSuccess(ApiResponse2 object) {
											if ("0".equals(object.getCode())) {
												LocalAccountStore
														.saveOneKeyInfo(
																GameSdkCore.getInstance(context)
																		.getDeviceId(),
																object.getPhone(),
																"false",
																finalKeyString2);
												if (callback != null) {
													callback.onSuccess(object.getPhone());
												}
											} else {
												// A failed verify caches "none" as the phone with an
												// empty key for this device, so onInitResult's later
												// check finds a value and skips the automatic
												// lookup.
												LocalAccountStore
														.saveOneKeyInfo(
																GameSdkCore.getInstance(context)
																		.getDeviceId(),
																"none", "false",
																"");
												if (callback != null) {
													callback.onError(-1, object.getMessage());
												}
											}
										}

										@Override
										public void onError(int code, String message) {
											SdkLog.debugLog(message);
											if (callback != null) {
												callback.onError(code, message);
											}
										}
									});
							if (callback != null) {
								LoadingDialog dialog = LoadingDialog.getInstance(context);
								dialog.setContent("加载中...");
								dialog.setRequest(request);
								dialog.setShowCancel(false);
								request.setProgressView(dialog);
							}
							// A new timestamp and sign are computed for the verify call rather
							// than reusing those of the auth call.
							String time1 = String.valueOf(System.currentTimeMillis() / 1000);
							HashMap<String, String> params1 = buildCommonParams();
							params1.put("time", time1);
							params1.put("key", finalKeyString2);
							params1.put("sign",
									Md5Util.md5(GameSdkCore.getInstance(context).getDeviceId() + time1
											+ "SIGN_SALT_PLACEHOLDER"));
							params1.put("auth_result", object.getData());
							request.execute(
									"http://passport.useraccount.example/user_api/mobile_gateway_no_session_verify",
									StringUtil2.toQueryString(params1));
						} else {
							if (callback != null) {
								callback.onError(-1, "手机号获取失败");
							}
						}
					}

					@Override
					public void onError(int code, String message) {
						// Unlike the other failure paths, this one shows the message as a toast
						// and passes the original code through instead of -1.
						releasePhoneNetwork();
						showToast(context, message);
						if (callback != null) {
							callback.onError(code, message);
						}
					}
				}, network);
		if (callback != null) {
			LoadingDialog dialog = LoadingDialog.getInstance(context);
			dialog.setContent("加载中...");
			dialog.setRequest(request);
			dialog.setShowCancel(false);
			request.setProgressView(dialog);
		}
		// The auth call sends the same identifiers as buildCommonParams, but concatenated into the
		// query string directly.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		request.execute(
				"http://passport.useraccount.example/user_api/mobile_gateway_no_session_auth?"
						+ "sign="
						+ Md5Util.md5(GameSdkCore.getInstance(context).getDeviceId() + time
						+ "SIGN_SALT_PLACEHOLDER")
						+ "&platform=" + GameSdkCore.platform + "&time=" + time + "&game_id="
						+ GameSdkCore.getInstance(context).getGameId() + "&package_id="
						+ GameSdkCore.getInstance(context).getPacketId() + "&device_code="
						+ GameSdkCore.getInstance(context).getDeviceId() + "&imsi="
						+ GameSdkCore.getInstance(context).getDeviceInfo().getImsi() + "&imei="
						+ GameSdkCore.getInstance(context).getDeviceInfo().getImei() + "&mac="
						+ GameSdkCore.getInstance(context).getDeviceInfo().getMac()
						+ "&serial_id=" + SdkConstants.userAccount + "&serial_version="
						+ SdkConstants.gameAppId + "&channel_id=" + SdkConstants.channelId
						+ "&channel_version=" + SdkConstants.deviceIdentity);
	}

	/** 取出URL中第二个与第三个'/'之间的部分，即主机名 */
	public String getUrlSegment(String url) {
		int j = 0;
		int startIndex = 0;
		int endIndex = 0;
		for (int i = 0; i < url.length(); i++) {
			char tmp = url.charAt(i);
			if (tmp == '/') {
				j++;
				if (j == 2) {
					startIndex = i;
				} else if (j == 3) {
					endIndex = i;
				}
			}
		}
		return url.substring(startIndex + 1, endIndex);
	}

	public static int resolveIpAddress(String hostName) {
		try {
			InetAddress inetAddress = InetAddress.getByName(hostName);
			byte[] addrBytes;
			int addr;
			addrBytes = inetAddress.getAddress();
			addr = ((addrBytes[3] & 0xff) << 24) | ((addrBytes[2] & 0xff) << 16) | ((addrBytes[1] & 0xff) << 8)
					| (addrBytes[0] & 0xff);
			return addr;
		} catch (UnknownHostException e) {
			return -1;
		}
	}

	@SuppressWarnings("unchecked")
	public static boolean isMobileDataEnabled(Context context) {
		boolean mobileDataEnabled = false; // Assume disabled
		try {
			Class cmClass = Class.forName(ConnectivityManager.class.getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = ((Boolean) method.invoke(
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mobileDataEnabled;
	}

	/**
	 * Same two-step auth and verify as requestPhoneWithNetwork, but over the default network,
	 * without a loading dialog, and with every failure mapped to -1. The parameter loginKey is the
	 * phone lookup key and shadows the field of that name.
	 */
	private void requestPhoneByAuth(final ResponseCallback callback, final String loginKey) {
		ResponseTask<AuthResult> request = new ResponseTask<>(context, null, new ResultParser(),
				new ResponseCallback<AuthResult>() {
					@Override
					public void onSuccess(AuthResult object) {
						if (object.getResult() == 0) {
							HttpPostTask<ApiResponse2> request = new HttpPostTask<>(
									GameSdkCore.context, null,
									new PhoneKeyParser(),
									new ResponseCallback<ApiResponse2>() {
										@Override
										public void onSuccess(ApiResponse2 object) {
											if ("0".equals(object.getCode())) {
												LocalAccountStore.saveOneKeyInfo(
														GameSdkCore.getInstance(GameSdkCore.context)
																.getDeviceId(),
														object.getPhone(), "false",
														loginKey);
												if (callback != null) {
													callback.onSuccess(object.getPhone());
												}
											} else {
												LocalAccountStore.saveOneKeyInfo(
														GameSdkCore.getInstance(GameSdkCore.context)
																.getDeviceId(),
														"none", "false", "");
												if (callback != null) {
													callback.onError(-1, object.getMessage());
												}
											}
										}

										@Override
										public void onError(int code, String message) {
											SdkLog.debugLog(message);
											if (callback != null) {
												callback.onError(-1, "手机号获取失败");
											}
										}
									});
							String time = String.valueOf(System.currentTimeMillis() / 1000);
							HashMap<String, String> params = buildCommonParams();
							params.put("time", time);
							params.put("key", loginKey);
							params.put("sign",
									Md5Util.md5(GameSdkCore.getInstance(GameSdkCore.context).getDeviceId()
											+ time + "SIGN_SALT_PLACEHOLDER"));
							params.put("auth_result", object.getData());
							request.execute(
									"http://passport.useraccount.example/user_api/mobile_gateway_no_session_verify",
									StringUtil2.toQueryString(params));
						} else {
							SdkLog.debugLog("手机号获取失败");
							if (callback != null) {
								callback.onError(-1, "手机号获取失败");
							}
						}
					}

					@Override
					public void onError(int code, String message) {
						SdkLog.debugLog(message);
						if (callback != null) {
							callback.onError(-1, "手机号获取失败");
						}
					}
				});
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		SdkLog.debugLog("time = " + time);
		request.execute(
				"http://passport.useraccount.example/user_api/mobile_gateway_no_session_auth?"
						+ "sign="
						+ Md5Util.md5(getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER")
						+ "&platform=" + platform + "&time=" + time + "&game_id="
						+ getInstance(context).getGameId() + "&package_id="
						+ getInstance(context).getPacketId() + "&device_code="
						+ getInstance(context).getDeviceId() + "&imsi="
						+ getInstance(context).getDeviceInfo().getImsi() + "&imei="
						+ getInstance(context).getDeviceInfo().getImei() + "&mac="
						+ getInstance(context).getDeviceInfo().getMac() + "&serial_id=" + SdkConstants.userAccount
						+ "&serial_version=" + SdkConstants.gameAppId + "&channel_id=" + SdkConstants.channelId
						+ "&channel_version=" + SdkConstants.deviceIdentity);
	}


	@Override
	public void onSystemError(int code, String message) {
		SdkLog.debugLog("系统错误：" + message);
	}

	/**
	 * Adapts the untyped ResponseCallback of the init request to the GameStateListener passed to
	 * activate.
	 */
	private class ActivateCallback implements ResponseCallback {

		private GameStateListener callback;

		private ActivateCallback(GameStateListener callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(Object result) {
			handleActivate((SdkInitResult) result);

		}

		@Override
		public void onError(int code, String message) {
			callback.onSystemError(code, message);

		}

		/**
		 * The listener runs first, so init handling completes even if the event reporting below
		 * throws; those exceptions are only printed. Empty IMEI or MAC values are replaced with
		 * fixed defaults, and a MAC such as "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF" before both
		 * are MD5-hashed into the event.
		 */
		public void handleActivate(SdkInitResult object) {
			callback.onInitResult(object);

			try {
				ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
				zendaNixTjEventInfo.setEventKey("activate");
				zendaNixTjEventInfo.getExtInfo().setKey("today_head");
				JSONObject json = new JSONObject();
				String macAddress = StringUtil2.getMac();
				String mac = "02:00:00:00:00:00";
				String imei = "000000000000000";
				if (!StringUtil2.isEmpty(deviceInfo.getImei())) {
					imei = deviceInfo.getImei();
				}
				if (!StringUtil2.isEmpty(macAddress)) {
					mac = macAddress.replaceAll(":", "").trim().toUpperCase();
				}
				json.put("muid", Md5Util.md5(imei));
				json.put("mac_md5", Md5Util.md5(mac));
				json.put("imei", imei);
				json.put("mac", mac);
				zendaNixTjEventInfo.getExtInfo().setExtInfo(json.toString());
				ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示悬浮窗
	 */
	private void showFloatBox() {
		if (!SdkConfigUtil.isFeatureDisabled(context, "3")) {
			FloatBoxManager.getInstance(context).setDebug(true).setMode(FloatBoxConfig.MODE_SLIDE)
					.setPath("assets/mobi/zendanix/sdk").setIconName("appicon_hover.png")
					.setPressedIconName("appicon_hover_redpoint.png").setOpenViewListener(new TapListener() {
						@Override
						public void onTap() {
							if (getInstance(context).getUserInfo() != null) {
								Intent intent = new Intent(context, OtherActivity.class);
								// context is the application context, so starting an activity from
								// it requires FLAG_ACTIVITY_NEW_TASK.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("type", "floatbox");
								context.startActivity(intent);
							} else {
								makeToast("您还未登录游戏帐号,请先登录.");
							}
						}

					}).setRefreshBoxListener(new Refreshable() {
						@Override
						public void refresh() {
							hideRedPointFloat();
							hideRedPointFloatK();
						}
					});

		}
	}

	/** 隐藏小红点 */
	private void hideRedPointFloat() {
		SdkLog.debugLog("隐藏小红点");
		UnreadMessageHandler.hasUnreadMessages = false;
		SlideButton.isLeftHidden = false;
		try {
			FloatBoxManager.getInstance(context).stopSlideAnimation();
		} catch (Exception e) {
			SdkLog.logExceptionIfDebug(e);
		}
		// 50毫秒以后调用
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SdkLog.debugLog("发送消息请求");
				try {
					new UnreadMessageHandler().checkUnreadMessages(context.getApplicationContext());
				} catch (Exception e) {
					SdkLog.logException(e);
				}

			}
		}, 50);
	}

	/** 隐藏小礼包小红点 */
	private void hideRedPointFloatK() {
		SdkLog.debugLog("隐藏小红点");
		GiftStatusHandler.hasNewGifts = false;
		SlideButton.isRightHidden = false;
		try {
			FloatBoxManager.getInstance(context).stopMenuSlide();
		} catch (Exception e) {
			SdkLog.logExceptionIfDebug(e);
		}
		// 50毫秒以后调用
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SdkLog.debugLog("发送消息请求");
				try {
					new GiftStatusHandler().checkNewGifts(context.getApplicationContext());
				} catch (Exception e) {
					SdkLog.logException(e);
				}

			}
		}, 50);
	}

	/** 退出弹窗 */
	private ExitDialog exitDialog;
	/**
	 * Used for theme styles 1 and 2; exitDialog serves the other styles.
	 */
	private ExitDialog2 fullscreenExitDialog;

	/**
	 * Defaults until requestExitPopConfig receives a "0" reply; exitPopStyle is not changed here.
	 */
	public Bitmap exitBitmap = null;
	public String exitPopUrl = "";
	public int type = 5;
	public int exitPopStyle = 2;
	public String exitPopTitle = "平台公告";

	/**
	 * Builds two menu entries, "account" and "help", each with a label first and then a themed
	 * drawable name. The click listener dispatches on that key, so keys and branches must stay in
	 * step.
	 */
	private void showFloatMenuItems() {
		if (!SdkConfigUtil.isFeatureDisabled(context, "3")) {
			List<FloatMenuItem2> menuItems = new ArrayList<FloatMenuItem2>();
			FloatMenuItem2 menuItemBean = new FloatMenuItem2();
			menuItemBean.setKey("account");

			List<String> items = new ArrayList<String>();
			items.add("账号");
			items.add(SdkThemeColors.getExistingInstance().getDrawableName("floatuser"));
			menuItemBean.setItems(items);
			menuItems.add(menuItemBean);

			FloatMenuItem2 menuItemBean2 = new FloatMenuItem2();
			menuItemBean2.setKey("help");

			List<String> items2 = new ArrayList<String>();
			items2.add("帮助");
			items2.add(SdkThemeColors.getExistingInstance().getDrawableName("floathelp"));
			menuItemBean2.setItems(items2);
			menuItems.add(menuItemBean2);

			FloatBoxManager.getInstance(context).setDebug(true).setMode(FloatBoxConfig.MODE_MENU)
					.setPath("assets/mobi/zendanix/sdk")
					.setIconName(SdkThemeColors.getExistingInstance().getDrawableName("floatpoint"))
					.setPressedIconName(SdkThemeColors.getExistingInstance().getDrawableName("floatpoint"))
					.setHideIconName(SdkThemeColors.getExistingInstance().getDrawableName("floatleft"))
					.setMenuIconName(SdkThemeColors.getExistingInstance().getDrawableName("floatright"))
					.setBackgroundName("floatview_item_bg.png")
					.setColor(SdkThemeColors.getExistingInstance().getTextColor()).setMenuItems(menuItems)
					.setMenuItemClickListener(new TextCallback() {
						@Override
						public void onText(String key) {
							if (key.equals("account")) {
								if (getInstance(context).getUserInfo() == null) {
									getInstance(context).makeToast("您还未登录游戏帐号,请先登录.");
								} else {
									Intent intent = new Intent(context, PersonCenterActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("intent_type", PageNames.USER_CENTER);
									intent.putExtra("intent_tittle", "用户中心");
									context.startActivity(intent);
								}
							} else if (key.equals("help")) {
								Intent intent = new Intent(context, UserActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("type_tag", 7);
								intent.putExtra("visible", false);
								context.startActivity(intent);
							}
						}
					});
		}
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	/** 显示退出弹窗 */
	public void showExitPopup(Context context, SDKInitInfo initInfo) {
		// The exit-ad request starts before the dialog is shown; the dialog opens at once and its
		// image is filled in when the load completes.
		requestExitPopConfig();
		if ((SdkThemeColors.themeStyle == 1) || (SdkThemeColors.themeStyle == 2)) {
			fullscreenExitDialog = new ExitDialog2(context, initInfo);
			fullscreenExitDialog.show();
		} else {
			exitDialog = new ExitDialog(context, initInfo);
			exitDialog.show();
		}
	}

	/** 请求退出弹窗信息 */
	public void requestExitPopConfig() {
		// On code "0" it stores the link, numeric link type and title, then loads the image. Only
		// exitDialog's image view is updated; exceptions there are caught and printed. A failed
		// request is ignored, leaving the previous values.
		HttpPostTask<AdvertisementInfo> request = new HttpPostTask<>(
				context, null, new ExitAdParser(),
				new ResponseCallback<AdvertisementInfo>() {
			@Override
			public void onSuccess(AdvertisementInfo result) {
				if ("0".equals(result.getCode())) {
					// 解析退出弹窗数据,获取网址、type信息、标题,再加载退出弹窗图片
					exitPopUrl = result.getLink();
					// Integer.parseInt throws on a non-numeric link type, which ends this handler
					// before the image load starts.
					type = Integer.parseInt(result.getLinkType());
					exitPopTitle = result.getTitle();
					ImageLoadTask request = new ImageLoadTask(context, null,
							new ResponseCallback<Bitmap>() {
						@Override
						public void onSuccess(Bitmap bitmap) {
							try {
								if (bitmap != null) {
									instance.exitBitmap = bitmap;
									SdkLog.debugLog("更新图片=" + bitmap);
									exitDialog.getAdImage().setImageBitmap(bitmap);
								} else {
									SdkLog.debugLog("更新图片=图片为空");
									exitDialog.getAdImage().setImageDrawable(
											ResourceLoader.getBitmapDrawable("exit_default.jpg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(int code, String message) {
							SdkLog.debugLog(message);
						}
					});
					request.execute(result.getImageUrl());
				}
			}

			@Override
			public void onError(int code, String message) {
			}
		});
		request.execute("http://api.gamecenter.example/service_api/entry/push/exit_pop",
				StringUtil2.toQueryString(buildCommonParams()));
	}

	/** 构建公共的请求参数 */
	public static HashMap<String, String> buildCommonParams() {

		// Reads static SdkConstants values and the singleton's device fields at call time. Values
		// set by loadSerialData or onInitResult appear only in requests built after those run.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sdk_id", SdkConstants.sessionToken);
		params.put("serial_id", SdkConstants.userAccount);
		params.put("serial_version", SdkConstants.gameAppId);
		params.put("channel_id", SdkConstants.channelId);
		params.put("channel_version", SdkConstants.deviceIdentity);
		GameSdkCore.getInstance(context);
		params.put("platform", "" + platform);
		params.put("game_id", "" + GameSdkCore.getInstance(context).getGameId());
		params.put("package_id", "" + GameSdkCore.getInstance(context).getPacketId());
		params.put("device_code", GameSdkCore.getInstance(context).getDeviceId());
		params.put("spread_channel_id", SdkConstants.orderId);
		params.put("py_version", SdkConstants.phoneNumber);

		// Sends SdkConstants.gameName when it is non-empty, otherwise the subject saved from the
		// init reply.
		String subjectId = StringUtil2.isEmpty(SdkConstants.gameName) ? SdkConstants.sdkSign : SdkConstants.gameName;

		params.put("subject_id",subjectId);
		// Before init() has built deviceInfo, the three device fields are sent as empty strings.
		params.put("imsi",
				GameSdkCore.getInstance(context).getDeviceInfo() != null ? GameSdkCore.getInstance(context)
						.getDeviceInfo().getImsi() : "");
		params.put("imei",
				GameSdkCore.getInstance(context).getDeviceInfo() != null ? GameSdkCore.getInstance(context)
						.getDeviceInfo().getImei() : "");
		params.put("mac",
				GameSdkCore.getInstance(context).getDeviceInfo() != null ? GameSdkCore.getInstance(context)
						.getDeviceInfo().getMac() : "");
		return params;
	}

	/** 检测SDK实名认证 */
	public void checkRealName() {
		// Shows the real-name dialog when the init reply's realName is "1" or "2" and the current
		// user's real name is empty; userInfo must be set when initResult qualifies.
		if ((this.initResult != null) && (("1".equals(this.initResult.getRealName())) || ("2".equals(this.initResult.getRealName())))
				&& (StringUtil2.isEmpty(this.userInfo.getRealName()))) {
			RealNameDialog realNameValidationDlalog = RealNameDialog.getInstance(ZendaNixSDKManager.initActivity);
			realNameValidationDlalog.show();
		}
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void reportRoleInfo(String time, String roleName, String serverId) {
		// checkSdkReady only shows a toast, so the report is sent whether or not the SDK is ready.
		checkSdkReady();

		UserActionReporter.getInstance(context).reportRoleCreate(time, roleName, serverId);
	}

	public void reportRoleLogin(String vip, String level, String roleName, String roleId, String serverName,
			String serverId, long totalCoin, String sociaty) {
		// No readiness check here; getUserInfo() must be non-null because its open id is read.
		ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
		zendaNixTjEventInfo.setEventKey("role_login");
		zendaNixTjEventInfo.getExtInfo().setVip(vip);
		zendaNixTjEventInfo.getExtInfo().setLevel(level);
		zendaNixTjEventInfo.getExtInfo().setRoleName(roleName);
		zendaNixTjEventInfo.setOpenId(getUserInfo().getOpenId());
		zendaNixTjEventInfo.getExtInfo().setRoleId(roleId);
		zendaNixTjEventInfo.getExtInfo().setServerName(serverName);
		zendaNixTjEventInfo.getExtInfo().setServerId(serverId);
		zendaNixTjEventInfo.getExtInfo().setTotalCoin(totalCoin);
		zendaNixTjEventInfo.getExtInfo().setSociaty(sociaty);

		ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
	}

	public void reportGoldGain(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
		checkSdkReady();

		UserActionReporter.getInstance(context).reportGoldGain(time, goldNumber, roleName, serverId, roleLevel);
	}

	public void reportGoldSpend(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
		checkSdkReady();

		UserActionReporter.getInstance(context).reportGoldSpend(time, goldNumber, roleName, serverId, roleLevel);
	}

	/**
	 * Reports false with no user, on a request error or on a non-"0" code; true only when the code
	 * is "0" and the addiction state is set.
	 */
	public void checkPreventAddiction(final OnPreventAddictionListener onPreventAddictionListener) {
		checkSdkReady();
		if (userInfo == null) {
			onPreventAddictionListener.onResult(false);
			return;
		}

		HttpPostTask<PreventAddictionResult> request = new HttpPostTask<PreventAddictionResult>(context, null,
				new AddictionStatusParser(), new ResponseCallback<PreventAddictionResult>() {

			@Override
			public void onSuccess(PreventAddictionResult result) {
				if ("0".equals(result.getCode()) && result.isPreventAddictionState()) {
					onPreventAddictionListener.onResult(true);
				} else {
					onPreventAddictionListener.onResult(false);
				}
			}

			@Override
			public void onError(int code, String message) {
				onPreventAddictionListener.onResult(false);
			}
		});

		HashMap<String, String> params = buildCommonParams();
		params.put("core_user", userInfo.getCoreUser());
		params.put("session_id", userInfo.getSessionId());
		request.execute("http://passport.useraccount.example/user_api/get_prevent_addiction",
				StringUtil2.toQueryString(params));
	}

	protected void reportLogoutEvent() {
		// Reports an activation with empty values and zero as the logout event.
		UserActionReporter.getInstance(context).reportActivation("", "", "", "", 0);

	}

	/**
	 * Only warns by toast and never throws or returns a status, so callers continue either way.
	 */
	private void checkSdkReady() {
		if (!instance.sdkInited) {
			instance.makeToast("初始化失败，请退出程序后再试！");
		} else if ((instance.userInfo == null) || (!"0".equals(instance.userInfo.getCode()))) {
			instance.makeToast("用户未登录");
		}
	}

	/**
	 * Stops the notification service and releases the reporters, then drops the static context and
	 * instance. Any later use must go through getInstance with a new context, which creates an
	 * uninitialised instance.
	 */
	public void destroy() {
		Intent intent = new Intent(context, NotificationService.class);
		context.stopService(intent);

		// 释放统计资源
		UserActionReporter.releaseInstance();
		// 释放统计资源
		StatReporter.requireInstance().destroy();
		context = null;
		instance = null;
	}
}
