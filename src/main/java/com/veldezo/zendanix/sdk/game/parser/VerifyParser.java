/*
 * Parses a verify-and-modify reply into a VerifyAndModifyResult, returning null on malformed JSON
 * or when result or message is missing.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.VerifyAndModifyResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseVerify(response);
    }

    public VerifyAndModifyResult parseVerify(String str) {
        VerifyAndModifyResult result = new VerifyAndModifyResult();
        try {
            JSONObject jsonobject = new JSONObject(str);
            // result and message use getters that throw, so both are required, while email and the
            // phone-sourced mobile fall back to an empty string.
            result.setResult(jsonobject.getInt("result"));
            result.setMessage(jsonobject.getString("message"));
            result.setEmail(jsonobject.has("email") ? jsonobject.getString("email") : "");
            result.setMobile(jsonobject.has("phone") ? jsonobject.getString("phone") : "");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
}
