/*
 * Gathers app and device details into one shared event object, serializes it through
 * ZendaNixTjEventRouter and queues the text for upload on TaskExecutor. Preference flags make
 * start and activate events go out once per device and let a recorded crash be sent again later.
 * Online time per account builds up from timer heartbeats stored in preferences, and each report
 * zeroes the total. A switch request to the stats server turns the reyun, TD and gdt tracker
 * wrappers on or off and gives them their ids, while an ad-config request drives reports to each
 * name in adChannels until a 200 marker is stored for it. requireInstance, which reportUserEvent
 * uses, throws until getInstance(Context) has created the instance.
 */
package mobi.zendanix.tj.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjEventRouter;
import mobi.zendanix.tj.ZendaNixTjExtInfo;
import mobi.zendanix.tj.TjManager;
import mobi.zendanix.tj.model.BaiduGetResult;
import mobi.zendanix.tj.model.ExtendGetResult;
import mobi.zendanix.tj.model.StatSwitchInfo;
import mobi.zendanix.tj.model.StatSwitchResult;
import mobi.zendanix.tj.model.UserActionResult;
import mobi.zendanix.tj.model.parser.BaiduGetParser;
import mobi.zendanix.tj.model.parser.ExtendGetParser;
import mobi.zendanix.tj.model.parser.StatSwitchParser;
import mobi.zendanix.tj.http.AsyncRequest;
import mobi.zendanix.tj.http.ResponseCallback;
import mobi.zendanix.tj.analytics.GdtAnalytics;
import mobi.zendanix.tj.analytics.ReyunAnalytics;
import mobi.zendanix.tj.analytics.TalkingDataAnalytics;
import mobi.zendanix.tj.analytics.TouTiaoAnalytics;
import mobi.zendanix.tj.util.DeviceInfo;
import mobi.zendanix.tj.util.DeviceInfoProvider;
import mobi.zendanix.tj.util.DeviceKeyUtil;
import mobi.zendanix.tj.util.CodeUtil;
import mobi.zendanix.tj.util.HttpUploader;
import mobi.zendanix.tj.util.Logger2;
import mobi.zendanix.tj.util.PrefsHelper;
import mobi.zendanix.tj.util.PrefsReader;
import mobi.zendanix.tj.util.TaskExecutor;
import mobi.zendanix.tj.util.UploadHelper;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one shared instance with the account, ids and cached event state that every report reads;
 * the tracker switches are static, so all code in the process sees the same values.
 */
public class NetMethod {
	public final static String TAG = "NetMethod:";
	private static NetMethod instance;
	private Context context;
	private String zendanixSdkVersion = "";
	private String channelSdkVersion = "";
	private String channel = "";
	private String appVersion = "";
	private int gameId;
	private int packageId;
	private String gameName;
	private String packageName;
	private String sdkId;
	private String checkKey;
	private String deviceCode;
	private String loginAccount;
	private String coreUser;
	private String openId;
	private String uploadData;

	private DeviceInfo deviceInfo;

	private static boolean enabled = true;
	/**
	 * Order matters: index 0 is handled by the URL-decoded POST path, index 1 by the signed Base64
	 * path, and index 2 is marked from the ad-config status field. Each name is also a preference
	 * key that holds 200 once that channel's report is confirmed.
	 */
	private static final String[] adChannels = { "huichuan", "baidu_info",
			"inmobi" };

	private boolean initialized;

	/**
	 * Holds only the prefix until setAccountInfo appends the account, so heartbeats sent before a
	 * login are stored under the bare prefix.
	 */
	private String onlineTimeKey = "online_time_";
	private long onlineTime = 0L;
	private long lastOnlineTime = 0l;
	private OnlineTimer onlineTimer;

	private ZendaNixTjEventInfo eventInfo;

	private boolean uploadPending = false;

	private String deviceModelName = "";
	private String osVersionText = "";
	private String imeiText = "";
	private static boolean reyunRegisterEnabled = false;
	private static boolean reyunLoginEnabled = false;
	private static boolean reyunActivateEnabled = false;
	private static boolean tdRegisterEnabled = false;
	private static boolean tdLoginEnabled = false;
	private static boolean tdActivateEnabled = false;
	
	private static boolean gdtRegisterEnabled = false;
	private static boolean gdtActivateEnabled = false;
	
	private String tdAppId;
	private String tdChannelId;
	
	private String reyunAppId;
	private String reyunChannelId;

	/**
	 * Only the context passed on the first call is stored; contexts passed on later calls are
	 * ignored.
	 */
	public static NetMethod getInstance(Context context) {
		if (instance == null) {
			synchronized (NetMethod.class) {
				if (instance == null) {
					instance = new NetMethod(context);
				}
			}
		}
		return instance;
	}
	
	public static NetMethod requireInstance() {
		if (instance == null) {
			throw new IllegalArgumentException("You should use getInstance(Context context) to initialize NetMethod.");
		}
		return instance;
	}

	private NetMethod(Context context) {
		this.context = context;
	}

	public String getZendanixSdkVersion() {
		return zendanixSdkVersion;
	}

	public void setZendanixSdkVersion(String zendanixSdkVersion) {
		this.zendanixSdkVersion = zendanixSdkVersion;
	}

	public String getChannelSdkVersion() {
		return channelSdkVersion;
	}

	public void setChannelSdkVersion(String channelSdkVersion) {
		this.channelSdkVersion = channelSdkVersion;
	}

	/**
	 * The app label from the package manager takes precedence, so a name passed to setGameName is
	 * returned only when the label cannot be loaded or is empty.
	 */
	public String getGameName() {
		String label = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			label = context.getApplicationInfo().loadLabel(packageManager)
					.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (!TextUtils.isEmpty(label)) {
			gameName = label;
		}
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * Always overwrites the field with the context's package, so a value passed to setPackageName
	 * is replaced on the next read.
	 */
	public String getPackageName() {
		packageName = context.getPackageName();
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public String getSdkId() {
		return sdkId;
	}

	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	public String getCheckKey() {
		return checkKey;
	}

	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public void initContext(Context ctx) {
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getLoginAccount() {
		return this.loginAccount;
	}

	/**
	 * Empty values are ignored, so a login event with no account keeps the account already stored.
	 */
	public void setLoginAccount(String loginAccount) {
		if (!TextUtils.isEmpty(loginAccount)) {
			this.loginAccount = loginAccount;
		}
	}

	public String getCoreUser() {
		return this.coreUser;
	}

	public void setCoreUser(String coreUser) {
		if (!TextUtils.isEmpty(coreUser)) {
			this.coreUser = coreUser;
		}
	}

	public String getOpenId() {
		return this.openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public static void logInfo(String str) {
		Logger2.logDebug(str);
	}

	public static void logDebug(String str) {
		Logger2.logDebug(str);
	}

	/**
	 * start_device_id is written only by the upload success callback, so this stays true until a
	 * start_app upload has reached the server.
	 */
	private boolean isFirstStartDevice(Context context) {
		boolean flag = false;
		String s = PrefsHelper.of(context).getString("start_device_id",
				"");
		if (TextUtils.isEmpty(s)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * device_id is set by the upload success callback or by markDeviceRegistered; until then every
	 * reportActivate call sends an activate event again.
	 */
	protected boolean isFirstDevice(Context context) {
		boolean isFirst = false;
		String deviceId = PrefsHelper.of(context)
				.getString("device_id", "");
		if (TextUtils.isEmpty(deviceId)) {
			isFirst = true;
		}
		return isFirst;
	}

	/**
	 * Writes the shared deviceInfo field as a side effect and returns it too; a null IMSI becomes
	 * "" so the event never carries null there.
	 */
	private DeviceInfo initDeviceInfo(Context context) {
		deviceInfo = DeviceInfoProvider.collectDeviceInfo(context);
		if (deviceInfo != null) {
			deviceInfo.setGameId(getGameId());
			deviceInfo.setPackageId(getPackageId());
			if (deviceInfo.getImsi() == null) {
				deviceInfo.setImsi("");
			}
		}
		return deviceInfo;
	}

	/**
	 * The passed event supplies only the key for logging; the payload is always a freshly built
	 * start_app event with no extra info.
	 */
	public void reportStartApp(ZendaNixTjEventInfo tjEventInfo) {
		if (isFirstStartDevice(this.context)) {
			if (deviceInfo == null) {
				initDeviceInfo(context);
			}
			// Set before the upload so the success callback can turn it into start_device_id;
			// while the upload has not succeeded, the next start sends the event again.
			PrefsHelper.of(context).putString(
					"tj_event_start_app", "1");
			uploadData = ZendaNixTjEventRouter
					.buildReportJsonString(buildEventInfo("start_app",
							(ZendaNixTjExtInfo) null));
			uploadEvent(tjEventInfo.getEventKey(), uploadData, true);
		}
	}

	/**
	 * Returns the same cached object on every call, so a caller that keeps the result will see its
	 * fields change on the next call.
	 */
	public ZendaNixTjEventInfo buildEventInfo(String eventKey,
			ZendaNixTjExtInfo extInfo) {
		// App and device fields are filled only on first use or for a crash, so a crash event
		// always carries a fresh device snapshot, such as the current network type.
		if ((eventInfo == null) || ("crash".equals(eventKey))) {
			eventInfo = new ZendaNixTjEventInfo();
			eventInfo.setSdkId(getSdkId());
			eventInfo.setChannelLabel(getChannel());
			eventInfo.setChannelVersion(getChannelSdkVersion());
			eventInfo.setSdkVersion(getZendanixSdkVersion());
			eventInfo.setAppVersion(getAppVersion());
			eventInfo.setGameName(getGameName());
			eventInfo.setPackageName(getPackageName());
			eventInfo.setGameId(getGameId());
			eventInfo.setPackageId(getPackageId());
			if (deviceInfo == null) {
				initDeviceInfo(context);
			}
			if (deviceInfo != null) {
				eventInfo.setMac(deviceInfo.getMac());
				eventInfo.setImei(deviceInfo.getImei());
				eventInfo.setImsi(deviceInfo.getImsi());
				eventInfo.setModel(deviceInfo.getModel());
				eventInfo.setRam(deviceInfo.getRam());
				eventInfo.setCarrierName(deviceInfo.getCarrierName());
				eventInfo.setOsVersion(deviceInfo.getOsVersion());
				eventInfo
						.setOsVersionRelease(deviceInfo.getOsVersionRelease());
				eventInfo.setPlatform(deviceInfo.getPlatform());
				eventInfo.setNetworkType(deviceInfo.getNetworkType());
				eventInfo.setScreenWidth(deviceInfo.getScreenWidth());
				eventInfo.setScreenHeight(deviceInfo.getScreenHeight());
			}
		}
		// Per-call fields are written on every call, cached or not, so account changes made after
		// the first event still reach later events.
		eventInfo.setEventKey(eventKey);
		eventInfo.setLoginAccount(getLoginAccount());
		eventInfo.setCoreUser(getCoreUser());
		eventInfo.setOpenId(getOpenId());
		eventInfo.setCheckKey(getCheckKey());
		eventInfo.setDeviceCode(getDeviceCode());
		// Failures reading the device key or free memory are only printed, and the event goes out
		// with whatever values those fields already held.
		try {
			eventInfo.setDeviceKey(DeviceKeyUtil.getUniqueId(context));
			eventInfo.setRamLeft(DeviceInfoProvider.getAvailableMemory(context));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The event time is stamped in whole seconds, for example 1700000000123 ms becomes
		// "1700000000", and only when ext info is present.
		eventInfo.setExtInfo(extInfo);
		if (eventInfo.getExtInfo() != null) {
			eventInfo
					.getExtInfo()
					.setEventTime(
							String.valueOf(System.currentTimeMillis() / 1000L));
		}
		return eventInfo;
	}

	/**
	 * Reads the version name once and caches it; an empty result is read again on the next call.
	 */
	private String getAppVersion() {
		if (TextUtils.isEmpty(appVersion)) {
			appVersion = AppInfoUtil.getVersionName(context);
		}
		return appVersion;
	}

	/**
	 * crash_flag_key holds the last crash type until an upload succeeds and resets it to "0", so a
	 * non-zero value here means a crash report never got through.
	 */
	public void reportPendingCrash() {
		String str = PrefsHelper.of(context).getString(
				"crash_flag_key", "0");
		if ((!TextUtils.isEmpty(str)) && (!"0".equals(str))) {
			uploadEvent("crash", "", true);
		}
	}

	/**
	 * Clears uploadPending and hands an empty account to recordCrash, which uses the stored
	 * loginAccount field as the account.
	 */
	public void reportCrash(String crashType, String content,
			String loginAccount) {
		uploadPending = false;
		recordCrash(crashType, content, "");
	}

	/**
	 * Rebuilds device info on every call instead of reusing the cache, so the network type in the
	 * crash matches the moment the crash is recorded.
	 */
	public void recordCrash(String crashType, String content,
			String loginAccount) {
		initDeviceInfo(context);
		// Defaults to "1" and is used only when device info cannot be collected.
		String networkType = "1";
		String account = this.loginAccount;
		if (deviceInfo != null) {
			networkType = "" + deviceInfo.getNetworkType();
		}
		ZendaNixTjExtInfo tjExtInfo = new ZendaNixTjExtInfo();
		tjExtInfo.setCrashType(crashType);
		tjExtInfo.setCrashContent(content);
		tjExtInfo.setAccout(account);
		tjExtInfo.setNetworkType(networkType);
		uploadData = ZendaNixTjEventRouter.buildReportJsonString(buildEventInfo(
				"crash", tjExtInfo));
		// Stored before the upload so reportPendingCrash can find it on a later start if this
		// upload does not succeed.
		PrefsHelper.of(context).putString("crash_flag_key",
				"" + crashType);
		uploadEvent(eventInfo.getEventKey(), uploadData, true);
	}

	/**
	 * Expects the event to carry non-null ext info, since its key is read after the upload is
	 * queued.
	 */
	public void reportActivate(ZendaNixTjEventInfo tjEventInfo) {
		logDebug("initActivate");
		if (isFirstDevice(context)) {
			// Pending marker that the success callback turns into device_id, which ends the
			// first-device state.
			PrefsHelper.of(context).putString(
					"tj_event_activate", "1");
			uploadData = ZendaNixTjEventRouter.buildReportJsonString(buildEventInfo(
					tjEventInfo.getEventKey(), tjEventInfo.getExtInfo()));
			uploadEvent(tjEventInfo.getEventKey(), uploadData, true);
			// Only a "today_head" key also sends the activation to the ad channels; buildEventInfo
			// returns the same cached object for the same arguments.
			String key = tjEventInfo.getExtInfo().getKey();
			if ("today_head".equals(key)) {
				reportToAdChannels(buildEventInfo(tjEventInfo.getEventKey(),
						tjEventInfo.getExtInfo()));
			}
		}
	}

	/**
	 * Register and login events are uploaded right away and set the stored account and core user;
	 * role_login only sets openId, and all other keys are queued with isNow false.
	 */
	public void reportUserEvent(ZendaNixTjEventInfo tjEventInfo) {
		String eventKey = tjEventInfo.getEventKey();
		boolean flag = false;
		if (("register".equals(eventKey)) || ("login".equals(eventKey))) {
			NetMethod.requireInstance().setLoginAccount(
					tjEventInfo.getLoginAccount());
			NetMethod.requireInstance().setCoreUser(
					tjEventInfo.getCoreUser());
			flag = true;
		} else if ("role_login".equals(eventKey)) {
			NetMethod.requireInstance().setOpenId(tjEventInfo.getOpenId());
		}
		uploadData = ZendaNixTjEventRouter.buildReportJsonString(buildEventInfo(
				tjEventInfo.getEventKey(), tjEventInfo.getExtInfo()));
		uploadEvent(tjEventInfo.getEventKey(), uploadData, flag);
	}

	/**
	 * Queues a single upload on TaskExecutor; the payload ends in CRLF when it has data, so each
	 * record stays on its own line in the uploaded file.
	 */
	private void uploadEvent(final String eventKey, String data,
			final boolean isNow) {
		String str = "";
		if (!TextUtils.isEmpty(data)) {
			str = data + "\r\n";
		}
		logInfo(eventKey + ",data:" + str);
		final String s = str;

		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String result = HttpUploader.uploadLog(context, s, isNow,
						"http://stats.example/api/data_center/upload_file",
						new UploadHelper.UploadListener() {
							@Override
							public void onSuccess() {
								// Any successful upload, whatever its event, turns pending start
								// and activate markers into their done keys and resets the crash
								// flag to "0".
								String flag = PrefsHelper.of(context).getString(
										"tj_event_start_app", "");
								if (!TextUtils.isEmpty(flag)) {
									// PrefsHelper.putString ignores "", so the flag is removed here
									context.getSharedPreferences(PrefsHelper.PREFS_NAME, 0).edit().remove("tj_event_start_app").commit();
									PrefsHelper.of(context).putString(
											"start_device_id", "1");
								}
								flag = PrefsHelper.of(context).getString(
										"tj_event_activate", "");
								if (!TextUtils.isEmpty(flag)) {
									context.getSharedPreferences(PrefsHelper.PREFS_NAME, 0).edit().remove("tj_event_activate").commit();
									PrefsHelper.of(context).putString(
											"device_id", "1");
								}
								// Reset here rather than per event, so a crash recorded before
								// some other event's upload succeeds is also counted as sent.
								PrefsHelper.of(context)
										.putString("crash_flag_key", "0");
							}

							@Override
							public void onFailure() {
								logInfo("upload fail");
							}
						});
				logInfo(eventKey + "," + result);
			}
		});
	}

	private void markDeviceRegistered(UserActionResult result) {
		if (result != null) {
			// 注册成功，设备已经注册
			PrefsHelper.of(context).putString("device_id", "1");
		}
	}

	private void onPayEvent(String eventKey, UserActionResult result) {
		if ("start_app".equals(eventKey) || "register".equals(eventKey)
				|| "login".equals(eventKey) || !"pay".equals(eventKey)) {
		}
	}

	/**
	 * The deviceKey argument is not stored; the leftover online time for this account is reported
	 * with key "start".
	 */
	public void setAccountInfo(String loginAccount, String deviceKey,
			String coreUser) {
		this.loginAccount = loginAccount;
		this.coreUser = coreUser;
		// The key switches to the new account before the report, so the leftover reported belongs
		// to that account, not to the one before it.
		onlineTimeKey = ("online_time_" + loginAccount);
		reportOnlineTime("start", onlineTimeKey);
	}

	/**
	 * Reads the stored total and zeroes it before uploading, so each heartbeat sum is reported
	 * once; a zero total sends nothing.
	 */
	private void reportOnlineTime(String key, String onlineTimeKey) {
		onlineTime = PrefsHelper.of(context).getLong(onlineTimeKey, 0L);
		PrefsHelper.of(context).putLong(onlineTimeKey, 0L);
		// For example, heartbeats of 60 and 60 stored 120, so an "online" event with onlineTime
		// "120" is sent and the stored value becomes 0.
		if (0L < this.onlineTime) {
			this.lastOnlineTime = this.onlineTime;
			if (deviceInfo == null) {
				initDeviceInfo(context);
			}
			ZendaNixTjExtInfo tjExtInfo = new ZendaNixTjExtInfo();
			tjExtInfo.setKey(key);
			tjExtInfo.setOnlineTime(String.valueOf(onlineTime));
			uploadData = ZendaNixTjEventRouter
					.buildReportJsonString(buildEventInfo("online", tjExtInfo));
			uploadEvent(eventInfo.getEventKey(),
					uploadData, true);
		}
	}

	/**
	 * Any running timer is stopped first and the OnlineTimer object is reused, so calling this
	 * twice does not leave two timers feeding the same key.
	 */
	public void startOnlineTimer() {
		stopOnlineTimer();
		if (this.onlineTimer == null) {
			this.onlineTimer = new OnlineTimer();
		}
		onlineTimer.start(new OnlineCallback() {
			@Override
			public void onHeartbeat(long time) {
				// Reads back from preferences before adding, so time survives a restart and is
				// added to whatever the last report left.
				onlineTime = PrefsHelper.of(context).getLong(onlineTimeKey, 0l);
				onlineTime += time;
				PrefsHelper.of(context).putLong(onlineTimeKey, onlineTime);
			}
			
			@Override
			public void onIntervalReport(long time) {
				// Each interval report drains the running total with key "run", after which
				// heartbeats count up from zero again.
				reportOnlineTime("run", onlineTimeKey);
			}
		});
	}

	public void stopOnlineTimer() {
		if (onlineTimer != null) {
			onlineTimer.stop();
		}
	}

	public void destroy() {
		stopOnlineTimer();
	}

	public void reportEvent(String eventKey, String key2, String key3,
			String key4, int cid) {
	}

	/**
	 * Does nothing until the switch request has supplied both the TD app id and the TD channel id.
	 */
	public void initTdSdk() {
		if (!TextUtils.isEmpty(tdAppId) && !TextUtils.isEmpty(tdChannelId)) {
			TalkingDataAnalytics.init(context, tdAppId, tdChannelId);
		}
	}
	
	public void initReyunSdk() {
		if (!TextUtils.isEmpty(reyunAppId) && !TextUtils.isEmpty(reyunChannelId)) {
			ReyunAnalytics.initWithKeyAndChannelId(context, reyunAppId, reyunChannelId);
		}
	}

	/**
	 * Needs a non-empty account and the TD register switch, which stays false until a switch
	 * response turns it on.
	 */
	public void trackTdRegister(String accountID) {
		if (!TextUtils.isEmpty(accountID) && tdRegisterEnabled) {
			TalkingDataAnalytics.onRegister(accountID);
		}
	}
	
	public void trackReyunRegister(String accountID) {
		if (!TextUtils.isEmpty(accountID) && reyunRegisterEnabled) {
			ReyunAnalytics.setRegisterWithAccountID(accountID);
		}
	}

	public void trackTdLogin(String accountID) {
		if (!TextUtils.isEmpty(accountID) && tdLoginEnabled) {
			TalkingDataAnalytics.onLogin(accountID);
		}
	}
	
	public void trackReyunLogin(String accountID) {
		if (!TextUtils.isEmpty(accountID) && reyunLoginEnabled) {
			ReyunAnalytics.setLoginSuccessBusiness(accountID);
		}
	}
	
	/**
	 * Records a registration in the reyun and TD wrappers, each gated by its register switch, and
	 * reports a registration through the gdt wrapper with no gate.
	 */
	public void onAccountLogin(String loginAccount) {
		trackReyunRegister(loginAccount);
		trackTdRegister(loginAccount);
		trackUserLogin();
	}

	public void onLoginSuccess(String loginAccount) {
		trackReyunLogin(loginAccount);
		trackTdLogin(loginAccount);
	}
	
	public void recordPayment(int money) {
		trackPayment(money);
	}

	/**
	 * Sends at most one ad-config request: if huichuan is 200 but baidu_info is 0, the loop stops
	 * at index 1, and when all three are 200 nothing is sent.
	 */
	public void reportToAdChannels(ZendaNixTjEventInfo tjEventInfo) {
		String[] channels = adChannels;
		int count = channels.length;
		for (int i = 0; i < count; i += 1) {
			String key = channels[i];
			int code = PrefsHelper.of(context).getInt(key, 0);
			if (code != 200) {
				requestAdConfig(tjEventInfo);
				return;
			}
		}
	}

	// 是否启用第三方开关
	public void requestThirdPartyConfig(final Context context,
			final ZendaNixTjEventInfo tjEventInfo) {
		// On success TjManager gets the whole result first; then each entry with a known channel
		// tag sets that tracker's switches and ids.
		AsyncRequest<StatSwitchResult> asyncRequest = new AsyncRequest<StatSwitchResult>(
				context, new StatSwitchParser(),
				new ResponseCallback<StatSwitchResult>() {
					@Override
					public void onSuccess(StatSwitchResult result) {
						Logger2.logDebug("getThirdPartyStatisticsmsg onSuccess:"
								+ result);
						// State "0" turns off every switch of a tracker; otherwise each switch is
						// on only when its state string is exactly "1", and the activate switch
						// comes from the pay state.
						if (result != null) {
							TjManager.getInstance().initData(context, result);
							List<StatSwitchInfo> list = result.getInfoList();
							for (StatSwitchInfo info : list) {
								if ("reyun".equals(info.getChannelTag())) {
									if ("0".equals(info.getState())) {
										reyunRegisterEnabled = false;
										reyunActivateEnabled = false;
										reyunLoginEnabled = false;
									} else {
										reyunRegisterEnabled = "1".equals(info.getRegState());
										reyunLoginEnabled = "1".equals(info.getLoginState());
										reyunActivateEnabled = "1".equals(info.getPayState());
									}
									
									// Each parameter is a map with "key" and "value" entries; if a
									// key appears twice, the later value wins.
									for(Map<String, String> map: info.getApiParams()) {
										if ("RY_APP_ID".equals(map.get("key"))) {
											reyunAppId = map.get("value");
										}
										if ("RY_CHANNEL_ID".equals(map.get("key"))) {
											reyunChannelId = map.get("value");
										}
									}
									
									initReyunSdk();
								} else if ("TD".equals(info.getChannelTag())) {
									if ("0".equals(info.getState())) {
										tdRegisterEnabled = false;
										tdActivateEnabled = false;
										tdLoginEnabled = false;
									} else {
										tdRegisterEnabled = "1".equals(info.getRegState());
										tdLoginEnabled = "1".equals(info.getLoginState());
										tdActivateEnabled = "1".equals(info.getPayState());
									}
									
									for(Map<String, String> map: info.getApiParams()) {
										if ("TD_APP_ID".equals(map.get("key"))) {
											tdAppId = map.get("value");
										}
										if ("TD_CHANNEL_ID".equals(map.get("key"))) {
											tdChannelId = map.get("value");
										}
									}
									
									initTdSdk();
								} else if ("gdt".equals(info.getChannelTag())) {
									if ("0".equals(info.getState())) {
										gdtRegisterEnabled = false;
										gdtActivateEnabled = false;
									} else {
										gdtRegisterEnabled = "1".equals(info.getRegState());
										gdtActivateEnabled = "1".equals(info.getPayState());
									}
									// The gdt activation runs whenever a gdt entry arrives, even
									// when its switches are off.
									activateApp();
								}
							}
						}
					}

					@Override
					public void onError(int code, String errmsg) {
						Logger2.logDebug("getThirdPartyStatisticsmsg onFailure");
						// The counter starts at 3, so the first two errors retry and the third
						// gives up, three requests in all, then resets to 3 for later calls.
						remainingRetries--;
						if (remainingRetries > 0) {
							requestThirdPartyConfig(context, tjEventInfo);
						} else {
							// The fallback result holds only all_keys set to "1", so TjManager
							// gets a result with every switch on.
							remainingRetries = maxRetryCount;
							// 出现错误，启用所用的开关
							StatSwitchResult result = new StatSwitchResult();
							Map<String, String> keysMap = new HashMap<String, String>();
							keysMap.put("all_keys", "1");
							result.setKeys(keysMap);
							TjManager.getInstance().initData(context, result);
						}
					}
				});
		// Builds the request body from the cached event with a null key and null ext info, which
		// also clears those fields on the shared object.
		String requestJson = ZendaNixTjEventRouter.buildBaseJsonString(buildEventInfo(null,
				null));
		String requestUrl = "http://stats.example/api/data_center/get_param";
		asyncRequest.execute(new String[] { requestUrl, requestJson });
	}

	
	/**
	 * Declared after its use above; the counter is per instance and is not reset on success.
	 */
	private final int maxRetryCount = 3;
	private int remainingRetries = maxRetryCount;
	
	/**
	 * The query carries the IMEI, a code derived from it, game and package ids and the device
	 * code, all read from the event passed in.
	 */
	public void requestAdConfig(ZendaNixTjEventInfo tjEventInfo) {
		AsyncRequest<ExtendGetResult> asyncRequest = new AsyncRequest<ExtendGetResult>(
				context, new ExtendGetParser(),
				new ResponseCallback<ExtendGetResult>() {
					@Override
					public void onSuccess(ExtendGetResult result) {
						// An empty body or the literal "[]" means there is nothing to report for
						// any channel.
						if ((result != null)
								&& (!TextUtils.isEmpty(result.getData()))
								&& (!"[]".equals(result.getData()))) {
							try {
								JSONObject jsonObject = new JSONObject(result.getData());
								for (String s : adChannels) {
									JSONObject json = jsonObject.optJSONObject(s);
									if (json != null) {
										String callback = json.optString("callback");
										if (!TextUtils.isEmpty(callback)) {
											String aKey = json.optString("akey");
											postActivateCallback(callback, s, aKey);
										}
										// Only the channel at index 2 is confirmed here, through a
										// status field of "200", and the value is written once.
										if ((adChannels[2].equals(s))
												&& ("200".equals(json.optString("status")))
												&& (PrefsHelper.of(context).getInt(s, 0) != 200)) {
											Logger2.logDebug(s + "inmobi 推广激活统计上报成功");
											PrefsHelper.of(context).putInt(s, 200);
										}
									}
								}
							} catch (JSONException ex) {
								ex.printStackTrace();
							}
						}
					}

					@Override
					public void onError(int code, String errmsg) {
					}
				});
		String url = "http://stats.example/api/web/ad?apptype=1&code="
				+ CodeUtil.getCode(tjEventInfo.getImei()) + "&imei="
				+ tjEventInfo.getImei() + "&api_version=2&gameId="
				+ tjEventInfo.getGameId() + "&packageId="
				+ tjEventInfo.getPackageId() + "&device_id="
				+ tjEventInfo.getDeviceCode();
		asyncRequest.execute(new String[] { url });
	}

	/**
	 * Sets a default proxy only when the active network is available and is a mobile network (type
	 * 0) and the system reports a proxy host with a port of at least zero.
	 */
	private void applyProxy(Context context, HttpClient client) {
		if (context == null) {
			logInfo("HTTP context==null");
		} else if (((ConnectivityManager) context
				.getSystemService("connectivity")) == null) {
			logInfo("HTTP (context.getSystemService(Context.CONNECTIVITY_SERVICE)) == null");
		} else {
			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService("connectivity")).getActiveNetworkInfo();
			// Wi-Fi and other network types go direct, since the client's route parameters are
			// left as they are.
			if ((networkInfo != null) && (networkInfo.isAvailable())
					&& (networkInfo.getType() == 0)) {
				String host = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				if ((host != null) && (port >= 0)) {
					HttpHost httpHost = new HttpHost(host, port);
					client.getParams().setParameter(
							"http.route.default-proxy", httpHost);
				}
			}
		}
	}

	/**
	 * Reports an activation for one ad channel and stores 200 under its name when the server
	 * confirms, so later ad-config responses skip it.
	 */
	private void postActivateCallback(String callback, final String channel,
			String akey) {
		// The first channel's callback must start with "http"; it is URL-decoded, passed through
		// ServerRoute.rewrite and POSTed on a new thread with 30 second timeouts and no redirects.
		if (adChannels[0].equals(channel)) {
			if (PrefsHelper.of(context).getInt(channel, 0) == 200) {
				return;
			}
			if (callback.startsWith("http")) {
				try {
					final String decode = URLDecoder.decode(callback, "UTF-8");
					new Thread() {
						@Override
						public void run() {
							HttpClient httpClient = new DefaultHttpClient();
							applyProxy(context, httpClient);
							HttpParams httpParams = httpClient.getParams();
							HttpConnectionParams.setConnectionTimeout(
									httpParams, 30000);
							HttpConnectionParams.setSoTimeout(httpParams,
									30000);
							HttpClientParams.setRedirecting(httpParams,
									false);
							// The decoded callback is the request URL; the POST has no body, only
							// the fixed headers set below.
							HttpPost post = new HttpPost(com.veldezo.zendanix.sdk.net.ServerRoute.rewrite(decode));
							post.setHeader("Accept", "*/*");
							post.setHeader("Accept-Charset",
									"UTF-8,*;q=0.5");
							post.setHeader("Accept-Encoding",
									"gzip,deflate");
							post.setHeader("Accept-Language", "zh-CN");
							post.setHeader("User-Agent",
									"Android-tracker-tj");
							post
									.setHeader("Content-Type",
											"application/x-www-form-urlencoded");
							try {
								HttpResponse httpResponse = httpClient
										.execute(post);
								// Only status 200 counts as success; any other status or an
								// IOException leaves the marker unset so a later response can try
								// again.
								if (httpResponse.getStatusLine()
										.getStatusCode() == 200) {
									Logger2.logDebug(channel + " 汇川推广激活统计上报成功");
									PrefsHelper.of(context).putInt(channel, 200);
								}
							} catch (IOException ex) {
								ex.printStackTrace();
							}
						}
					}.start();
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				}
			}
		} else if (adChannels[1].equals(channel)) {
			// The second channel needs both a stored marker below 200 and a non-empty akey, or it
			// sends nothing.
			if (PrefsHelper.of(context).getInt(channel, 0) == 200) {
				return;
			}
			if (TextUtils.isEmpty(akey)) {
				return;
			}
			String url = "";
			String sign = "";
			try {
				// If decoding throws, url stays "" and the startsWith check below skips the
				// request.
				byte[] decodeByte = Base64.decode(callback, 19);
				url = new String(decodeByte, "UTF-8");
				url = url.replace("{{ATYPE}}", "activate").replace("{{AVALUE}}",
						"0");
				// The signature is the MD5 of the URL after placeholder replacement followed by
				// akey, added to the same URL as the sign parameter.
				sign = url + akey;
				sign = md5(sign);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Success for this channel is a response code of "0", not an HTTP status.
			if (url.startsWith("http")) {
				AsyncRequest<BaiduGetResult> asyncRequest = new AsyncRequest<BaiduGetResult>(
						context, new BaiduGetParser(),
						new ResponseCallback<BaiduGetResult>() {
							@Override
							public void onSuccess(BaiduGetResult result) {
								if ((result != null)
										&& ("0".equals(result.getCode()))) {
									Logger2.logDebug(channel
											+ " 百度推广激活统计上报成功");
									PrefsHelper.of(context).putInt(channel, 200);
								}
							}

							@Override
							public void onError(int code, String errMsg) {
							}
						});
				asyncRequest.execute(new String[] { url + "&sign=" + sign });
			}
		}
	}

	/**
	 * Hashes the bytes of the text in the platform default charset and returns lowercase hex; a
	 * failure becomes a RuntimeException.
	 */
	public static String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());
			// BigInteger drops leading zeros, so a digest starting with 0x0A gives a 31-character
			// string that padMd5 brings back to 32.
			String str = new BigInteger(1, md.digest()).toString(16);
			return padMd5(str);
		} catch (Exception e) {
			throw new RuntimeException("MD5加密错误:" + e.getMessage(), e);
		}
	}

	/**
	 * Adds one "0" per recursive call: a 30-character string gets two zeros and comes back as 32
	 * characters.
	 */
	public static String padMd5(String str) {
		if (str.length() != 32) {
			str = "0" + str;
			return padMd5(str);
		} else {
			return str;
		}
	}
	
	public void activateApp() {
		GdtAnalytics.activateApp(context);
	}

	public void trackUserLogin() {
		GdtAnalytics.onRegister(context);
	}

	public void trackPayment(int momey) {
		GdtAnalytics.onPay(context, momey);
	}

	/**
	 * The gdt wrapper is initialized first and unconditionally; the tou tiao wrapper runs only if
	 * both its stored settings are present.
	 */
	public void initTouTiao(ZendaNixTjEventInfo tjEventInfo) {
		try {
			GdtAnalytics.init(context);
			String ttAppName = PrefsReader.getString(context, "TOU_TIAO_APP_NAME", "");
			int ttId = PrefsReader.getInt(context, "TOU_TIAO_ID", 0);
			// A missing name or an id of 0 skips that setup, and any exception is printed, so the
			// caller carries on.
			if (!TextUtils.isEmpty(ttAppName) && ttId != 0) {
				TouTiaoAnalytics.init(context, ttAppName, ttId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
