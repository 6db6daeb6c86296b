/*
 * Parses a result/msg/data reply into an AuthResult; unlike the other parsers the message comes
 * from the msg key and data is kept as a raw string.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.AuthResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseResult(response);
    }

    public AuthResult parseResult(String str) {
        AuthResult result = new AuthResult();
        try {
            JSONObject jsonObj = new JSONObject(str);
            result.setResult(jsonObj.optInt("result"));
            result.setMessage(jsonObj.optString("msg"));
            result.setData(jsonObj.optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            // -1 marks malformed JSON, distinct from the 0 that optInt yields for a missing
            // result.
            result.setResult(-1);
        }
        return result;
    }
}
