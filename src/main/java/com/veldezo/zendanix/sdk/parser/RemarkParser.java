/*
 * Turns a JSON response body into an InitRemarkResult by reading the top-level code and message,
 * then the link and text fields from the nested "data" object.
 */
package com.veldezo.zendanix.sdk.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.parser.InitRemarkResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化备注解析工具
 * 
 */
public class RemarkParser implements ResponseParser {
	
	@Override
	public Object parse(String source) {

		return parseResponse(source);
	}

	public InitRemarkResult parseResponse(String data) {

		InitRemarkResult details = new InitRemarkResult();

		try {

			JSONObject json = new JSONObject(data);

			details.setCode(json.optString("code"));
			details.setMessage(json.optString("message"));

			// A missing "data" object leaves the remark fields unset, and malformed JSON is only
			// logged, so callers get a possibly partial result rather than null.
			json = json.optJSONObject("data");

			if (json != null) {

				details.setUrl(json.optString("link_url", ""));
				details.setUrlText(json.optString("content", ""));
				details.setRightTop(json.optString("line_1", ""));
				details.setRightBottom(json.optString("line_2", ""));
			}
		} catch (JSONException e) {

			SdkLog.debugLog(e.toString());

			e.printStackTrace();
		}

		return details;
	}
}
