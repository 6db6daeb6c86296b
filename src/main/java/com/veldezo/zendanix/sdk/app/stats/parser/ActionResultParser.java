/*
 * Parses an upload response JSON into an ActionResult, copying its code, message and data, and
 * logs the parsed JSON. The result is kept when code is 0 or ret is 200. In every other case, and
 * on malformed JSON, parse returns null.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.ActionResult;
import com.veldezo.zendanix.sdk.game.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 添加上传返回信息解析类
 * */
public class ActionResultParser implements ResponseParser {
    final String eventType = "用户行为";
    @Override
    public ActionResult parse(String responseResultStr) {
        ActionResult actionResult = new ActionResult();
        try {
            JSONObject jsonObject = new JSONObject(responseResultStr);
            SdkLog.debugLog("添加上传返回信息=" + jsonObject.toString());
            // Missing keys default to -1, and -1 fails both checks below.
            int code = jsonObject.optInt("code", -1);
            int ret = jsonObject.optInt("ret", -1);
            String message = jsonObject.optString("message", "");
            String data = jsonObject.optString("data", "");

            actionResult.setCode(""+code);
            actionResult.setMessage(message);
            actionResult.setData(data);

            // Example: {"ret":200} reads code as -1 but ret as 200, so the result survives with
            // code "-1".
            if (code != 0) {
                if (ret != 200) {
                    actionResult = null;
                }
            }
        } catch (JSONException e) {
            actionResult = null;
        }
        return actionResult;
    }
}
