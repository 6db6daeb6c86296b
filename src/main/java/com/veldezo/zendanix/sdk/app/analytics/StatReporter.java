/*
 * Singleton that posts install-guide and online-time statistics over HTTP and forwards online,
 * stop-online and destroy events to the event SDK. Both HTTP reports lazily build one cached
 * DeviceInfo, with the game id from manifest metadata and the package id from resolvePackageId. A
 * successful install-guide response stores a device code in preferences under start_device_id;
 * later requests send it as device_code and isFirstLaunch checks for it. Online seconds live in
 * preferences under a per-account key set by startOnlineTime, and a successful online report
 * subtracts the amount read before sending.
 */
package com.veldezo.zendanix.sdk.app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.stats.GuideResult;
import com.veldezo.zendanix.sdk.app.stats.OnlineResponse;
import com.veldezo.zendanix.sdk.app.stats.parser.GuideResultParser;
import com.veldezo.zendanix.sdk.app.stats.parser.SubmitResultParser;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.DeviceInfo;
import com.veldezo.zendanix.sdk.util.DeviceInfoProvider;
import com.veldezo.zendanix.sdk.util.FileUtil;
import com.veldezo.zendanix.sdk.util.PrefsStore;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

public class StatReporter {
	public static final String TAG = "NetMethod:";

    /**
     * Created by getInstance; the Context passed on that first call is the one the singleton
     * keeps, and later arguments are ignored.
     */
    private static StatReporter instance;

    /**
     * Gates logDebug only; logMessage goes through SdkLog whatever this flag holds.
     */
    public static boolean debugEnabled = true;

	private OnlineTimer onlineTimer;
	private Context context;

	/**
	 * Last view id accepted by reportInstallGuide or setViewId, sent as view_id on every
	 * install-guide report.
	 */
	private int viewId;
	/**
	 * Built by whichever HTTP report runs first and then reused, so the game and package ids are
	 * resolved only once per instance.
	 */
	private DeviceInfo gameInfo;
	private String loginAccount;
	/**
	 * startOnlineTime appends the account, so each account keeps its own stored total of online
	 * seconds.
	 */
	private String onlineTimeKey = "online_time_";
	/**
	 * Holds the total read from preferences before a report, then the remainder written back after
	 * a successful one.
	 */
	private long onlineTime = 0;
	private boolean initialized = false;
	private String pendingAccount = "";
	private String pendingContent = "";
	private String pendingRemark = "";

	private StatReporter(Context context) {
		this.context = context;
	}

	/**
	 * Double-checked creation: only the first call constructs the instance, every later call
	 * returns it unchanged.
	 */
	public static StatReporter getInstance(Context context) {
		if (instance == null) {
			synchronized (StatReporter.class) {
				if (instance == null) {
					instance = new StatReporter(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Throws rather than creating, so getInstance(Context) must have run before any caller relies
	 * on this.
	 */
	public static StatReporter requireInstance() {
		if (instance == null) {
			throw new IllegalArgumentException(
					"You should use getInstance(Context context) to initialize NetMethod.");
		}
		return instance;
	}

	public void init(Context context) {
			setup(context);
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public int getViewId() {
		return viewId;
	}

	public void setViewId(int wjyViewId) {
		viewId = wjyViewId;
	}

	public static void logMessage(String text) {
		SdkLog.debugLog(text);
	}

	public static void logDebug(String text) {
		// The empty-string concatenation below turns a null text into the word null in the log.
		if (debugEnabled) {
			Log.v("zendanix_debug",""+text);
		}
	}

	/**
	 * The device counts as first-launched until an install-guide response has stored a non-empty
	 * start_device_id.
	 */
	private boolean isFirstLaunch(@SuppressWarnings("rawtypes") Context context) {
		boolean isFirst = false;
		String deviceId = PrefsStore.create(context).getString("start_device_id",
				"");
		if (TextUtils.isEmpty(deviceId)) {
			isFirst = true;
		}
		return isFirst;
	}

	private void setup(@SuppressWarnings("rawtypes") final Context context) {



	}

	public void uploadEmptyCrash() {
		uploadCrashInfo("", "", "");
	}

	public void uploadCrash(String key, String content,
			String loginAccount) {
		uploadCrashInfo(key, content, "");
	}

	public void uploadCrashInfo(String key, String content,
			String loginAccount) {
		Log.v("zendanix_debug","uploadCrashInfo");
	}

	public void uploadUserAction(String key, String content,
			String loginAccount) {
		Log.v("zendanix_debug","uploadUserAction");
	}

	public void reportInstallGuide(int view_id, int type,
			String loginAccount) {
		Log.v("zendanix_debug","uploadUserActionForWJY");

		// Only type 1 with a view id other than -1 replaces viewId; e.g. type 2 with view_id 5
		// still sends the previously stored viewId.
		if(type==1 && view_id != -1){
			viewId = view_id;
		}
		
		// Device info is built once and cached, with game id defaulting to 1 when the manifest
		// lacks ZENDANIX_GAME_ID.
		if (gameInfo == null) {
			gameInfo = DeviceInfoProvider
					.getDeviceInfo(context);

			gameInfo.setGameId(MetaDataUtil.getInt(context,
					"ZENDANIX_GAME_ID", 1));
			gameInfo.setPackageId(resolvePackageId(
					context, false));
		}
		// On success the response data becomes the stored device code for every later request;
		// failure only logs, leaving the stored value as it was.
		HttpPostTask<GuideResult> request = new HttpPostTask<GuideResult>(
				context, null, new GuideResultParser(),
				new ResponseCallback<GuideResult>() {
					@Override
					public void onSuccess(GuideResult result) {
						if (result != null) {
							PrefsStore.create(context).putString(
									"start_device_id", result.getData());
							logMessage("万精游引导安装接口成功");
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						logMessage("万精游引导安装接口失败");
					}

				});

		Map<String, String> map = new HashMap<String, String>();
		// Empty until a successful install-guide response, so the first report sends an empty
		// device_code.
		String deviceId = PrefsStore.create(context).getString("start_device_id",
				"");

		map.put("device_code", "" + deviceId);
		map.put("game_id", "" + gameInfo.getGameId());
		map.put("package_id", "" + gameInfo.getPackageId());
		map.put("view_id", "" + viewId);
		map.put("type", ""+type);
		// 使用已保存的登录账号，而不是参数
		map.put("login_account", ""+this.loginAccount);

		map.put("channel_label", ""+ GameSdkCore.subjectType);
		map.put("sdk_version", "3.2.3");
		map.put("platform", ""+ GameSdkCore.platform);

		String api = "https://w.appportal.example/api/guide/install";
		String reqContent = StringUtil2.encodeParams(map);

		request.execute(api, reqContent);
		
	}


	public void startOnlineTime(String loginAccount) {
		this.loginAccount = loginAccount;
		// Switching the key switches which stored total is read and reduced; this first report
		// goes out with key start.
		onlineTimeKey = "online_time_"+loginAccount;
		reportOnlineTime("start");
	}

	private void reportOnlineTime(final String key){
		onlineTime = PrefsStore.create(context).getLong(onlineTimeKey, 0);
		// Snapshot of what is being sent; if the stored total is 120 when sending and 150 when the
		// reply arrives, 150 - 120 = 30 is written back.
		final long localOnlineTime = onlineTime;
		// Same lazy setup as in reportInstallGuide, so whichever report runs first fills the
		// shared cache.
		if (gameInfo == null) {
			gameInfo = DeviceInfoProvider
					.getDeviceInfo(context);

			gameInfo.setGameId(MetaDataUtil.getInt(context,
					"ZENDANIX_GAME_ID", 1));
			gameInfo.setPackageId(resolvePackageId(
					context, false));
		}

		HttpPostTask<OnlineResponse> request = new HttpPostTask<OnlineResponse>(
				context, null, new SubmitResultParser(),
				new ResponseCallback<OnlineResponse>() {
					@Override
					public void onSuccess(OnlineResponse result) {
						if (result != null) {
							// 从本地在线时长中扣除已上报的部分
							long tempOnlineTime = PrefsStore.create(context)
									.getLong(onlineTimeKey, 0);
							onlineTime = tempOnlineTime - localOnlineTime;
							// Clamped so a stored total that shrank below the snapshot, e.g. after
							// being reset meanwhile, is written back as 0, not a negative number.
							if (onlineTime < 0) {
								onlineTime = 0;
							}
							PrefsStore.create(context).putLong(onlineTimeKey,onlineTime);

                            Log.v("zendanix_debug","在线时长接口成功");
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
                        Log.v("zendanix_debug","在线时长接口失败");
					}

				});
		String deviceId = PrefsStore.create(context).getString("start_device_id",
				"");

        Map<String, String> map = new HashMap<String, String>();
        map.put("key", ""+key);
        // Sends the total read at the top of this method, not an amount measured here.
        map.put("long_time", ""+onlineTime);
        map.put("device_code", ""+deviceId);
        map.put("game_id", "" + gameInfo.getGameId());
        map.put("package_id", "" + gameInfo.getPackageId());
        map.put("login_account",""+ loginAccount);
        map.put("channel_label", ""+ GameSdkCore.subjectType);
        map.put("sdk_version", "3.2.3");
        map.put("platform", ""+ GameSdkCore.platform);

        String api = "https://passport.appportal.example/stat/online";
        String reqContent = StringUtil2.encodeParams(map);

        logMessage("loginAccount="+loginAccount+",上传在线时间："+onlineTime+"秒");
        request.execute(api, reqContent);
    }

	/**上报在线事件**/
	public void reportOnlineEvent(){
        // Exceptions while building or sending the event are caught and printed, so they never
        // reach the caller.
        try{
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("online");
            // Device code, account and core user all come from GameSdkCore at call time rather
            // than from this class's fields.
            zendaNixTjEventInfo.setDeviceCode(GameSdkCore.getInstance(context).getDeviceId());
            zendaNixTjEventInfo.setLoginAccount(GameSdkCore.getInstance(context).getUserInfo().getLoginAccount());
            zendaNixTjEventInfo.setCoreUser(GameSdkCore.getInstance(context).getUserInfo().getCoreUser());

            ZendaNixTjSdk.tjEvent(context,zendaNixTjEventInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**上报停止在线事件**/
    public void reportStopOnlineEvent(){
        try{
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            // Unlike the online event, this one carries only its event key.
            zendaNixTjEventInfo.setEventKey("stop_online");

            ZendaNixTjSdk.tjEvent(context,zendaNixTjEventInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**上报销毁事件**/
    public void destroy(){
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("destroy_online");
            ZendaNixTjSdk.tjEvent(context,zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



	/**
	 * 获取包号
	 *
	 * @param context
	 * @return 包号
	 */
	public int resolvePackageId(Context context, boolean showToast) {
		int formXMLPackId = 0;
		int appInfoPackageId = 0;

		// Manifest id, or 0 when ZENDANIX_PACKET_ID is absent.
		formXMLPackId = MetaDataUtil.getInt(context,
				"ZENDANIX_PACKET_ID", 0); // 从清单文件读取包号

		ZendaNixSDK coreSDK = ZendaNixSDK.getInstance(context);
		AppInfo appInfo = coreSDK.getAppInfo();
		// A null package id from the runtime app info is treated as 0, which hands the choice to
		// the manifest and local ids.
		if (appInfo.getPackageId() != null) {
			appInfoPackageId = StringUtil2.toInt(appInfo.getPackageId());
		} else {
			appInfoPackageId = 0;
		}


		// The long toast appears whenever the manifest id is 0, even if the runtime or local id
		// later supplies the result.
		if (formXMLPackId == 0) {
			Toast.makeText(context, "警告！清单文件没有配置包号", Toast.LENGTH_LONG).show();
		}

		// 包号返回的顺序 动态写入包号 -> 清单文件包号 -> 本地包号
		if (appInfoPackageId != 0) {
			SdkLog.debugLog("ZendaNixSDK写入packid appInfoPackageId="+appInfoPackageId);
			if (!isZeroPackage(appInfoPackageId)) {// 如果不为零号包，则写入本地
				saveLocalPackageId(context, appInfoPackageId + "");
			}
			formXMLPackId = appInfoPackageId;
		} else {

			// Id saved by an earlier call through saveLocalPackageId; 0 when nothing usable is
			// stored.
			int temp = StringUtil2.toInt(FileUtil.readChannel(context));
			if (formXMLPackId != 0) {
				// A manifest id ending in 900 or 0000 defers to a non-zero local id; e.g. manifest
				// 100900 with local 100123 returns 100123.
				if (isForceUpdatePackage(formXMLPackId) || isZeroPackage(formXMLPackId)) {
					SdkLog.debugLog("清单包号为零号包或者强更包");
					if (temp != 0) {// 本地包号不为零
						SdkLog.debugLog("本地包号不为零，返回本地包号 temp = "+temp);
						formXMLPackId = temp;
					} else {// 本地包号为零
						SdkLog.debugLog("本地包号为零");
						// Only a 900-ending manifest id gets saved here, since ids ending in 0000
						// are never written locally.
						if (!isZeroPackage(formXMLPackId)) {// 清单包号不为零号包
							SdkLog.debugLog("清单包号不为零号包，保存清单包号 formXMLPackId = "+formXMLPackId);
							saveLocalPackageId(context, formXMLPackId + "");
						}
						SdkLog.debugLog("返回清单包号 formXMLPackId = "+formXMLPackId);
					}
				} else {
					// An ordinary manifest id wins over the local one and overwrites it, e.g.
					// manifest 100123 with local 100456 returns and saves 100123.
					SdkLog.debugLog("清单包号不为零号包或者强更包");
					saveLocalPackageId(context, formXMLPackId + "");
					SdkLog.debugLog("返回并保存清单包号 formXMLPackId = "+formXMLPackId);
				}
			} else {
				// With neither a runtime nor a manifest id, the local id is the last fallback and
				// 0 means no source had one.
				if (temp != 0) {
					SdkLog.debugLog("ZendaNixSDK写入packid为零、清单包号为零、本地包号不为零，返回本地包号 temp = "+temp);
					formXMLPackId = temp;
				} else {
					SdkLog.debugLog("ZendaNixSDK写入packid为零、清单包号为零、本地包号为零，返回0");
					formXMLPackId = 0;
				}
			}
		}

		return formXMLPackId;
	}

	private void checkPacketToast(Context context, int packetId,
			boolean showToast) {
		if (Integer.toString(packetId).endsWith("0000")) {
			if (showToast) {
			}
		}
	}

	private boolean isForceUpdatePackage(int packetId) {
		// Checks the decimal text, so 900 and 100900 match but 9000 does not.
		return ("" + packetId).endsWith("900");
	}

	// 末尾四位是 0000 是零包
	private boolean isZeroPackage(int packetId) {
		// Because this tests the text, 0 itself does not count: "0" is shorter than four
		// characters.
		return Integer.toString(packetId).endsWith("0000");
	}

	private void saveLocalPackageId(Context context, String packetId) {
		// resolvePackageId reads this back through FileUtil.readChannel as its local id.
		FileUtil.saveChannel(context, packetId);
	}

}
