/*
 * Parses a submission response into an OnlineResponse carrying code, message and data. It is
 * returned only when code is 0. A missing code, which reads as -1, any other code, or malformed
 * JSON gives null.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.OnlineResponse;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 服务器提交结果解析类
 * */
public class SubmitResultParser implements ResponseParser{

    public OnlineResponse parse(String responseResultStr) {
        OnlineResponse onlineResponse = new OnlineResponse();
        try {
            JSONObject jsonObject = new JSONObject(responseResultStr);
            int code = jsonObject.optInt("code", -1);
            String message = jsonObject.optString("message", "");
            String data = jsonObject.optString("data", "");

            // The code is kept as text; for example, 0 becomes "0".
            onlineResponse.setCode(""+code);
            onlineResponse.setMessage(message);
            onlineResponse.setData(data);

            if (code != 0) {
                onlineResponse = null;
            }
        } catch (JSONException e) {
            onlineResponse = null;
        }
        return onlineResponse;
    }
}
