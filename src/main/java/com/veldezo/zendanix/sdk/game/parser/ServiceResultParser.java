/*
 * Fills an ApiResponse from a JSON reply with code and message and, when a "data" object exists,
 * its "service" string.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONObject;

public class ServiceResultParser implements ResponseParser {

    @Override
    public Object parse(String data) {
        return parseServiceResult(data);
    }

    /**
     * Never returns null: on invalid JSON the error is printed and an ApiResponse with no fields
     * set is returned. A null check therefore cannot tell a bad reply from an empty one.
     */
    public ApiResponse parseServiceResult(String content) {
        ApiResponse result = new ApiResponse();
        try {
            JSONObject obj = new JSONObject(content);

            result.setCode(obj.optString("code"));
            result.setMessage(obj.optString("message"));
            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj != null) {
                result.setService(dataObj.optString("service"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
