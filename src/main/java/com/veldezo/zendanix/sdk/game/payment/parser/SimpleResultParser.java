/*
 * Reads code and message into a SimpleResult, returning null when the text is not JSON or either
 * key is missing.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.payment.data.SimpleResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleResultParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parseSimpleResult(response);
    }

    public SimpleResult parseSimpleResult(String response) {
        SimpleResult result = null;
        try {
            JSONObject jsonObject = new JSONObject(response);

            // getInt also accepts a numeric string such as "0", but a non-numeric code throws, and
            // the empty catch then returns null silently.
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            result = new SimpleResult(code, message);
        } catch (JSONException e) {
        }
        return result;
    }

}
