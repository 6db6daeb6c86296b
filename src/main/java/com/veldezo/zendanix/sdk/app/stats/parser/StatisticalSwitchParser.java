/*
 * Parses a JSON array of channel statistics switch records into a StatisticalSwitchResult. Each
 * element becomes one StatisticalSwitchInfo: upper-case keys map to fields with empty-string
 * defaults, SYMBOL fills channelTag, and API_PARAMS, a JSON array held inside a string, is
 * expanded into key/value maps. Any JSON error, even in a single record's API_PARAMS, discards the
 * whole result and returns null.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.StatisticalSwitchInfo;
import com.veldezo.zendanix.sdk.app.stats.StatisticalSwitchResult;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * <p>Description:查询渠道统计开关和对应参数</p>
 */
public class StatisticalSwitchParser implements ResponseParser{

	public StatisticalSwitchResult parse(String responseResultStr) {
		StatisticalSwitchResult result = new StatisticalSwitchResult();

		try {
			// The response must be a top-level array. A JSON object makes this constructor throw,
			// so parse returns null. An empty array yields an empty list.
			JSONArray jsonObject = new JSONArray(responseResultStr);
			List<StatisticalSwitchInfo> infoList = new ArrayList<StatisticalSwitchInfo>();

			for (int i = 0; i < jsonObject.length(); i++) {
				// getJSONObject throws if an element is not an object, which aborts the whole
				// parse.
				JSONObject info = jsonObject.getJSONObject(i);
				StatisticalSwitchInfo statisticalSwitchInfo = new StatisticalSwitchInfo();
				statisticalSwitchInfo.setId(info.optString("ID", ""));
				statisticalSwitchInfo.setChannelId(info.optString("CHANNEL_ID", ""));
				statisticalSwitchInfo.setActivityName(info.optString("ACTIVITY_NAME", ""));
				statisticalSwitchInfo.setGameId(info.optString("GAME_ID", ""));
				statisticalSwitchInfo.setPackageId(info.optString("PACKAGE_ID", ""));
				statisticalSwitchInfo.setLoginState(info.optString("LOGIN_STATE", ""));
				statisticalSwitchInfo.setRegState(info.optString("REG_STATE", ""));
				statisticalSwitchInfo.setPayState(info.optString("PAY_STATE", ""));
				statisticalSwitchInfo.setState(info.optString("STATE", ""));
				statisticalSwitchInfo.setAddTime(info.optString("ADD_TIME", ""));

				// Each record gets a fresh list, so a record without API_PARAMS ends up with an
				// empty list rather than null.
				List<Map<String, String>> apiParams = new ArrayList<Map<String, String>>();

				String api_params = info.optString("API_PARAMS", "");
				SdkLog.debugLog(" api_params = " + api_params);

				if (!StringUtil2.isEmpty(api_params)) {
					// Example: API_PARAMS '[{"key":"a","value":"1"}]' becomes one map with key=a
					// and value=1. A missing key or value inside an entry is stored as an empty
					// string.
					JSONArray jsonArray = new JSONArray(api_params);
					if (jsonArray.length() > 0) {
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(j);
							Map<String, String> json_hashMap = new HashMap<String, String>();
							json_hashMap.put("key", jsonObject1.optString("key", ""));
							json_hashMap.put("value", jsonObject1.optString("value", ""));
							apiParams.add(json_hashMap);
						}
					}
				}
				statisticalSwitchInfo.setApiParams(apiParams);
				
				// A missing or empty EXT_PARAMS becomes an empty string, so extParams is never
				// left null.
				if (!StringUtil2.isEmpty(info.optString("EXT_PARAMS", ""))) {
					statisticalSwitchInfo.setExtParams(info.optString("EXT_PARAMS", ""));
				}else {
					statisticalSwitchInfo.setExtParams("");
				}
				statisticalSwitchInfo.setRemark(info.optString("REMARK", ""));
				statisticalSwitchInfo.setChannelTag(info.optString("SYMBOL", ""));
				infoList.add(statisticalSwitchInfo);
			}
			result.setData(infoList);

		} catch (JSONException e1) {
			e1.printStackTrace();
			result = null;
		}
		return result;
	}
}
