/*
 * Copies data, msg and ret from a response JSON into an ExtendGetResult and returns it only when
 * ret is 200. Any other ret value, including the -1 used when ret is absent, and malformed JSON
 * give null.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.ExtendGetResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 扩展参数解析类
 * */
public class ExtendGetParser implements ResponseParser{

	public ExtendGetResult parse(String responseResultStr) {
		ExtendGetResult extendGetResult = new ExtendGetResult();
		try {
			JSONObject jsonObject = new JSONObject(responseResultStr);
			// Without a default, optString yields an empty string for a missing key.
			String data = jsonObject.optString("data");
			String msg = jsonObject.optString("msg");
			int ret = jsonObject.optInt("ret", -1);
			extendGetResult.setData(data);
			extendGetResult.setMsg(msg);
			extendGetResult.setRet(ret);

			if (ret == 200) {
			} else {
				extendGetResult = null;
			}
		} catch (JSONException e) {
			extendGetResult = null;
		}

		return extendGetResult;
	}
}
