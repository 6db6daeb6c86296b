/*
 * Turns a response JSON into a BaiduExtendResult holding error_code and error_msg as strings. It
 * returns the object only when error_code is the string "0".
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.BaiduExtendResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 百度分析解析类
 * */
public class BaiduExtendParser implements ResponseParser{
	public BaiduExtendResult  parse(String responseResultStr) {
		BaiduExtendResult baiduExtendGet = new BaiduExtendResult();
		try {
			JSONObject jsonObject = new JSONObject(responseResultStr);
			baiduExtendGet.setCode(jsonObject.optString("error_code"));
			baiduExtendGet.setMsg(jsonObject.optString("error_msg"));
			// A missing error_code reads as an empty string, so parse returns null. A numeric 0
			// also matches, because optString converts it to "0".
			if ("0".equals(jsonObject.optString("error_code"))) {
			}else {
				baiduExtendGet = null;	
			}
		} catch (JSONException e) {
			baiduExtendGet = null;
		}
		return baiduExtendGet;
	}
}
