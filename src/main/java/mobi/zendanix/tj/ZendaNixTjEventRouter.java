/*
 * Routes a filled ZendaNixTjEventInfo to the singleton TjManager and builds the JSON payloads for
 * reports. If the manager is not initialized, tjEvent stores the event in the manager's event map
 * under "eventKey_extKey". If it is initialized, tjEvent runs the main dispatch only when the
 * manager enables the key, then passes the event to the third-party dispatcher either way.
 * buildBaseJson and appendExtJson write flat fields into one JSONObject. buildReportJsonString
 * wraps that object under "data", with the event key under "key". onResume and onPause forward
 * lifecycle calls to the two analytics helpers.
 */
package mobi.zendanix.tj;

import android.content.Context;

import mobi.zendanix.tj.analytics.TouTiaoAnalytics;
import mobi.zendanix.tj.analytics.UmengAnalytics;
import mobi.zendanix.tj.event.EventResult;
import mobi.zendanix.tj.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件路由器
 * 
 */
public class ZendaNixTjEventRouter {

	public static void create(Context context, ZendaNixTjEventInfo eventInfo) {
		TjManager.getInstance().create(context, eventInfo);
	}

	/**
	 * Both branches call getExtInfo(), which creates an empty ext object if none was set. The ext
	 * key can therefore be null, and string concatenation then logs and stores it as the text
	 * "null".
	 */
	public static void tjEvent(Context context, ZendaNixTjEventInfo eventInfo) {
		if (TjManager.getInstance().isInitialized()) {
			String key = eventInfo.getEventKey();
			String extKey = eventInfo.getExtInfo().getKey();
			Logger2.logDebug("ZendaNixTjEventInfo EventKey:" + key + ",extKey:" + extKey);
			// This check gates only the main dispatch. Third-party keys are still tried when it
			// returns false. The two chains use different key strings, so any key matches at most
			// one of them.
			if (TjManager.getInstance().isEnabled(key)) {
				dispatchMainEvent(context, eventInfo);
			}
			dispatchThirdPartyEvent(context, eventInfo);
		} else {
			// 未初始化完成时先缓存事件
			String mapKey = eventInfo.getEventKey() + "_" + eventInfo.getExtInfo().getKey();
			// Example: eventKey "login" with ext key "s1" is stored as "login_s1". With no ext key
			// it becomes "login_null".
			TjManager.getInstance().getEventMap().put(mapKey, eventInfo);
			Logger2.logDebug("getEventMap:" + mapKey);
		}
	}

	/**
	 * Matches the event key exactly and case-sensitively. An unknown key falls through and nothing
	 * is sent. "init", "register", "login", "role_login" and "logout" all go to onUserEvent, so
	 * the event key is the only thing that separates them there.
	 */
	private static void dispatchMainEvent (Context context, ZendaNixTjEventInfo eventInfo) {
		String key = eventInfo.getEventKey();
		if ("start_app".equals(key)) {
			TjManager.getInstance().startApp(eventInfo);
		} else if ("init".equals(key)) {
			TjManager.getInstance().onUserEvent(eventInfo);
		} else if ("activate".equals(key)) {
			TjManager.getInstance().activate(eventInfo);
		} else if ("register".equals(key)) {
			TjManager.getInstance().onUserEvent(eventInfo);
		} else if ("login".equals(key)) {
			// Sets the analytics user id to the game account before reporting. The "logout" branch
			// clears it by passing null.
			TouTiaoAnalytics.setUserUniqueID(eventInfo.getCoreUser());
			TjManager.getInstance().onUserEvent(eventInfo);
		} else if ("pay".equals(key)) {
			TjManager.getInstance().onOrderEvent(eventInfo);
		} else if ("role".equals(key)) {
			TjManager.getInstance().onRoleEvent(eventInfo);
		} else if ("role_login".equals(key)) {
			TjManager.getInstance().onUserEvent(eventInfo);
		} else if ("logout".equals(key)) {
			TouTiaoAnalytics.setUserUniqueID(null);
			TjManager.getInstance().onUserEvent(eventInfo);
		} else if ("user_action".equals(key)) {
			TjManager.getInstance().onUserAction(eventInfo);
		} else if ("crash".equals(key)) {
			// A "crash" event does not send its own data here. It only asks the manager to report
			// what it has pending.
			TjManager.getInstance().reportPending();
		} else if ("online".equals(key)) {
			TjManager.getInstance().accountLogin(eventInfo);
		} else if ("stop_online".equals(key)) {
			TjManager.getInstance().stopOnline(eventInfo);
		} else if ("destroy_online".equals(key)) {
			TjManager.getInstance().destroy(eventInfo);
		} else if ("other".equals(key)) {
			TjManager.getInstance().onCustomEvent(eventInfo);
		}
	}

	/**
	 * Runs for every event once the manager is initialized, whatever the enabled check returned.
	 * "third_start" and "third_activate" share onEmpty. "third_init" is matched only so that
	 * nothing happens for it.
	 */
	private static void dispatchThirdPartyEvent(Context context, ZendaNixTjEventInfo eventInfo) {
		String key = eventInfo.getEventKey();
		if ("third_start".equals(key)) {
			TjManager.getInstance().onEmpty(eventInfo);
		} else if ("third_activate".equals(key)) {
			TjManager.getInstance().onEmpty(eventInfo);
		} else if ("third_init".equals(key)) {
			// third_init 不上报
		} else if ("third_register".equals(key)) {
			TjManager.getInstance().onAccountLogin(eventInfo);
		} else if ("third_login".equals(key)) {
			TjManager.getInstance().onLoginSuccess(eventInfo);
		} else if ("third_pay".equals(key)) {
			TjManager.getInstance().recordPayment(eventInfo);
		}
	}

	/**
	 * Contains the base fields only: no ext fields and no "key"/"data" wrapper.
	 */
	public static  String buildBaseJsonString(ZendaNixTjEventInfo eventInfo) {
		JSONObject requestBaseJson = buildBaseJson(eventInfo);
		return requestBaseJson.toString();
	}

	/**
	 * The result has the shape {"key": eventKey, "data": {base fields plus ext fields}}.
	 */
	public static String buildReportJsonString(ZendaNixTjEventInfo eventInfo) {
		//构建基本的JSON
		JSONObject requestBaseJson = buildBaseJson(eventInfo);
		// appendExtJson writes into the same object it is given, so its return value can be
		// ignored here.
		appendExtJson(requestBaseJson, eventInfo);
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("key", eventInfo.getEventKey());
			requestJson.put("data", requestBaseJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}

	/**
	 * The org.json put(name, null) call removes the name, so null String fields are left out of
	 * the JSON, while int fields always appear. A JSONException midway skips the remaining puts
	 * and still returns the partial object.
	 */
	public static JSONObject buildBaseJson(ZendaNixTjEventInfo eventInfo) {
		JSONObject requestBaseJson = new JSONObject();
		try {
			requestBaseJson.put("_sdk_id", eventInfo.getSdkId());
			requestBaseJson.put("_sdk_version", eventInfo.getSdkVersion());
			// A fixed literal, not read from eventInfo, unlike the caller-supplied "_sdk_version"
			// above it.
			requestBaseJson.put("tj_sdk_version", "1.3");
			requestBaseJson.put("check_key", eventInfo.getCheckKey());
			requestBaseJson.put("device_code", eventInfo.getDeviceCode());
			requestBaseJson.put("_package_id", eventInfo.getPackageId());
			requestBaseJson.put("_game_id", eventInfo.getGameId());
			requestBaseJson.put("_game_name", eventInfo.getGameName());
			requestBaseJson.put("_game_version", eventInfo.getAppVersion());
			requestBaseJson.put("_package_name", eventInfo.getPackageName());
			requestBaseJson.put("_login_name", eventInfo.getLoginAccount());
			requestBaseJson.put("_core_account", eventInfo.getCoreUser());
			requestBaseJson.put("_game_number", eventInfo.getOpenId());
			requestBaseJson.put("_mac", eventInfo.getMac());
			requestBaseJson.put("_imei", eventInfo.getImei());
			requestBaseJson.put("_imsi", eventInfo.getImsi());

			requestBaseJson.put("_device_type", eventInfo.getModel());
			requestBaseJson.put("_mobile_type", eventInfo.getCarrierName());
			// Three OS entries: "_os" holds the platform int, "_os_version" the release string and
			// "os_version_int" the numeric level.
			requestBaseJson.put("_os", eventInfo.getPlatform());
			requestBaseJson.put("_os_version", eventInfo.getOsVersionRelease());
			requestBaseJson.put("os_version_int", eventInfo.getOsVersion());
			requestBaseJson.put("_network_type", eventInfo.getNetworkType());
			requestBaseJson.put("_screen_width", eventInfo.getScreenWidth());
			requestBaseJson.put("_screen_height", eventInfo.getScreenHeight());
			requestBaseJson.put("_ram", eventInfo.getRam());
			requestBaseJson.put("_ram_left", eventInfo.getRamLeft());
			requestBaseJson.put("_device_key", eventInfo.getDeviceKey());
		} catch (Exception e) {
			Logger2.logDebug(e.toString());
			e.printStackTrace();
		}
		return requestBaseJson;
	}

	/**
	 * Mutates and returns the passed object rather than a copy. Every value written is a String
	 * from the ext object. With a freshly created empty ext object, every put receives null and no
	 * names are added.
	 */
	public static JSONObject appendExtJson(JSONObject requestBaseJson, ZendaNixTjEventInfo eventInfo) {
		JSONObject requestExtJson = requestBaseJson;
		try {
			requestExtJson.put("ext_key", eventInfo.getExtInfo().getKey());
			requestExtJson.put("ext_content", eventInfo.getExtInfo().getContent());
			// Ext fields are renamed for the report: vip becomes "_role_vip", level "_role_rank",
			// serverId "_game_server" and onlineTime "_count_time".
			requestExtJson.put("_role_vip", eventInfo.getExtInfo().getVip());
			requestExtJson.put("_role_name", eventInfo.getExtInfo().getRoleName());
			requestExtJson.put("_role_id", eventInfo.getExtInfo().getRoleId());
			requestExtJson.put("_role_rank", eventInfo.getExtInfo().getLevel());
			requestExtJson.put("_game_server", eventInfo.getExtInfo().getServerId());
			requestExtJson.put("_count_time", eventInfo.getExtInfo().getOnlineTime());
			requestExtJson.put("_time", eventInfo.getExtInfo().getEventTime());

			// Crash text and type are sent as "_error_content" and "_error_type".
			requestExtJson.put("_error_content", eventInfo.getExtInfo().getCrashContent());
			requestExtJson.put("_error_type", eventInfo.getExtInfo().getCrashType());
			requestExtJson.put("_app_id", eventInfo.getExtInfo().getAppId());
			// This is the ext object's own String field, reached through
			// getExtInfo().getExtInfo().
			requestExtJson.put("ext_info", eventInfo.getExtInfo().getExtInfo());

		} catch (Exception e) {
			Logger2.logDebug(e.toString());
			e.printStackTrace();
		}
		return requestExtJson;
	}

	private static void logFailure(String funcName, int errorCode, String errorMsg) {
		String value = funcName + " 失败：" + errorCode + " " + errorMsg;
		Logger2.logDebug(value);
	}

	/**
	 * Code 1 is logged as success and any other code as failure. A null result logs failure with
	 * no code. Example: code 1 with message "ok" gives "funcName 成功：1 ok".
	 */
	private static void logResult(String funcName, EventResult result) {
		String value = funcName;
		if (result != null) {
			if (result.getCode() == 1) {
				value += " 成功：";
			} else {
				value += " 失败：";
			}
			value += result.getCode() + " " + result.getMessage();
		} else {
			value += " 失败";
		}
		Logger2.logDebug(value);
	}

	/**
	 * Calls both analytics helpers in turn. Apps reach this through ZendaNixTjSdk.onResume;
	 * onPause below is the matching call.
	 */
	public static void onResume(Context context) {
		TouTiaoAnalytics.onResume(context);
		UmengAnalytics.onResume(context);
	}

	public static void onPause(Context context) {
		TouTiaoAnalytics.onPause(context);
		UmengAnalytics.onPause(context);
	}

}
