/*
 * Parses an ID-existence response into an IfHaveIdResult holding if_have_id and message, and logs
 * it verbosely. The result is kept only when result is 1; any other result, and malformed JSON,
 * give null.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.IfHaveIdResult;
import com.veldezo.zendanix.sdk.game.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 是否已有ID解析类
 * */
public class IfHaveIdParser implements ResponseParser {
    final String eventType = "用户行为";
    @Override
    public IfHaveIdResult parse(String responseResultStr) {
        IfHaveIdResult ifHaveId = new IfHaveIdResult();
        try {
            JSONObject jsonObject = new JSONObject(responseResultStr);
            int code = jsonObject.optInt("code", -1);
            // A missing result defaults to 1, so a response without that key is accepted.
            // {"result":0} returns null.
            int result = jsonObject.optInt("result", 1);
            // optString gives an empty string when if_have_id is absent.
            String idNumber = jsonObject.optString("if_have_id");

            ifHaveId.setIfHaveIdNumber(idNumber);
            ifHaveId.setMsg(jsonObject.optString("message"));

            SdkLog.verboseLog(ifHaveId.toString());
            if (result != 1) {
                ifHaveId = null;
            }
        } catch (JSONException e1) {
            ifHaveId = null;
        }
        return ifHaveId;
    }
}
