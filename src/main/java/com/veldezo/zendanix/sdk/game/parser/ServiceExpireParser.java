/*
 * Reads a service check reply into a ServiceVerifyResult with code, message, a service string and
 * the integer verify_expire.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * 解析服务校验结果
 */
public class ServiceExpireParser implements ResponseParser{
	
	@Override
	public Object parse(String data) {
		
		return parseServiceExpire(data);
	}

	/**
	 * Returns null only on invalid JSON. Without a "data" object, service is set to "-1" and
	 * verify_expire is never assigned. With "data" present, a missing verify_expire reads as 0 and
	 * a missing service as an empty string.
	 */
	public ServiceVerifyResult parseServiceExpire(String content) {
		
		ServiceVerifyResult result = null;
		try {
			JSONObject obj = new JSONObject(content);
			result = new ServiceVerifyResult();
			result.setCode(obj.optString("code"));
			result.setMessage(obj.optString("message"));
			JSONObject dataObj = obj.optJSONObject("data");
			if (dataObj != null) {
				result.setService(dataObj.optString("service"));
				result.setVerifyExpire(dataObj.optInt("verify_expire"));
			} else {
				result.setService("-1");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
