package com.veldezo.zendanix.sdk.util;

import org.json.JSONObject;

/**
 * 设备信息, 即统计SDK的 {@link mobi.zendanix.tj.util.DeviceInfo}
 */
public class DeviceInfo extends mobi.zendanix.tj.util.DeviceInfo {

	public String toJson(String channel) {
		JSONObject json = new JSONObject();
		try {
			json.put("game_id", getGameId());
			json.put("package_id", getPackageId());
			json.put("channel", channel);
			json.put("channel_id", getChannelId());
			json.put("channel_param1", getChannelParam1());
			json.put("channel_param2", getChannelParam2());
			json.put("channel_param3", getChannelParam3());
			json.put("channel_param4", getChannelParam4());
			json.put("platform", getPlatform());
			json.put("mac", getMac());
			json.put("imei", getImei());
			json.put("imsi", getImsi());
			json.put("model", getModel());
			json.put("ram", getRam());
			json.put("ram_left", getRamLeft());
			json.put("carrier_name", getCarrierName());
			json.put("os_version", getOsVersion());
			json.put("os_version_release", getOsVersionRelease());
			json.put("network_type", getNetworkType());
			json.put("screen_width", getScreenWidth());
			json.put("screen_height", getScreenHeight());
		} catch (Exception e) {
			Logger2.logException(e);
		}
		return json.toString();
	}
}
