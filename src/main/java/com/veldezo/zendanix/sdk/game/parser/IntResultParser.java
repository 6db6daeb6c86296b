/*
 * Extracts a single integer from the "result" key of a JSON reply.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回一个整型
 */
public class IntResultParser implements ResponseParser {

    @Override
    public Object parse(String data) {
        return parseIntResult(data);
    }

    /**
     * Yields -1 when the key is missing or cannot be read as an integer, and null only when the
     * text is not valid JSON. Callers must therefore check for null before unboxing.
     */
    public Integer parseIntResult(String content) {
        Integer result;
        try {
            JSONObject obj = new JSONObject(content);
            result = obj.optInt("result", -1);
        } catch (JSONException e) {
            SdkLog.debugLog(e.toString());
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
