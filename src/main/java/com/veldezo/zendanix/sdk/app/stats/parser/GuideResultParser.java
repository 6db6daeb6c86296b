/*
 * Parses an install-guide response into a GuideResult carrying code, message and data, and returns
 * it only when code is 0.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.GuideResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 引导安装结果解析类
 *
 */
public class GuideResultParser implements ResponseParser {
    
    final String eventType = "万精游引导安装";
    @Override
    public GuideResult parse(String responseResultStr) {
        GuideResult guideResult = new GuideResult();
        try {
            JSONObject jsonObject = new JSONObject(responseResultStr);
            // A missing or non-numeric code defaults to -1, so parse returns null.
            int code = jsonObject.optInt("code", -1);
            String message = jsonObject.optString("message", "");
            String data = jsonObject.optString("data", "");

            guideResult.setCode("" + code);
            guideResult.setMessage(message);
            guideResult.setData(data);

            if (code != 0) {
                guideResult = null;
            }
        } catch (JSONException ex) {
            // The parse error's stack trace is printed before null is returned, so malformed
            // responses leave a trace in the log.
            ex.printStackTrace();
            guideResult = null;
        }
        return guideResult;
    }
    
}
