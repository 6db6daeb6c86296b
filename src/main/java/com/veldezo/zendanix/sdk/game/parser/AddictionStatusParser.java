/*
 * Turns the JSON reply about anti-addiction status into a PreventAddictionResult. It reads code
 * and message from the top level and the boolean state from the "data" object.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.PreventAddictionResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * 防沉迷状态的解析器
 */
public class AddictionStatusParser implements ResponseParser {

    /**
     * Entry point for ResponseParser; the typed result is returned as Object, so callers cast it
     * to PreventAddictionResult.
     */
    @Override
    public Object parse(String data) {
        return parseAddictionStatus(data);
    }

    /**
     * Any exception, such as a missing "data" object or a missing or non-boolean
     * prevent_addiction_state, is printed and the partly filled result is still returned. In that
     * case code and message may be set while the state was never assigned.
     */
    public PreventAddictionResult parseAddictionStatus(String content) {
        PreventAddictionResult result = new PreventAddictionResult();
        try {
            JSONObject obj = new JSONObject(content);
            result.setCode(obj.optString("code"));
            result.setMessage(obj.optString("message"));
            JSONObject dataObj = obj.getJSONObject("data");
            if (dataObj != null) {
                result.setPreventAddictionState(dataObj.getBoolean("prevent_addiction_state"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
