/*
 * Parses a crash report response into a CrashResult carrying code, message and data. parse returns
 * null for any code other than 0, including the -1 used when code is missing, and for malformed
 * JSON.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.CrashResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 崩溃上报结果解析类
 * */
public class CrashResultParser implements ResponseParser{
    final String eventType = "crash";
    @Override
    public CrashResult parse(String responseResultStr) {
        CrashResult crashResult = new CrashResult();
        try {
            JSONObject jsonObject = new JSONObject(responseResultStr);
            int code = jsonObject.optInt("code", -1);
            String message = jsonObject.optString("message", "");
            String data = jsonObject.optString("data", "");

            // The integer code is stored as decimal text, so 0 becomes "0".
            crashResult.setCode(""+code);
            crashResult.setMessage(message);
            crashResult.setData(data);

            if (code != 0) {
                crashResult = null;
            }
        } catch (JSONException e) {
            crashResult = null;
        }
        return crashResult;
    }
}
