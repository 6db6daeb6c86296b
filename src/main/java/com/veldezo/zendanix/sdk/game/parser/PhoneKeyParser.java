/*
 * Parses a reply carrying a phone number and key into an ApiResponse2, returning null when the
 * text is not valid JSON.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.ApiResponse2;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneKeyParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parsePhoneKey(response);
    }

    public ApiResponse2 parsePhoneKey(String str) {
        ApiResponse2 response = null;
        try {
            JSONObject obj = new JSONObject(str);

            response = new ApiResponse2();
            response.setCode(obj.optString("code"));
            response.setMessage(obj.optString("message"));

            JSONObject data = obj.optJSONObject("data");
            // When data is missing or not an object, phone and key stay unset while code and
            // message are still filled.
            if (data != null) {
                response.setPhone(data.optString("phone"));
                response.setKey(data.optString("key"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }
}
