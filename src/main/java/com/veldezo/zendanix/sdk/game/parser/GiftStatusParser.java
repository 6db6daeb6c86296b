/*
 * Reads whether new gift packs are available from a JSON reply into a GiftStatusResult, along with
 * code and message.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.GiftStatusResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包状态解析器
 */
public class GiftStatusParser implements ResponseParser {

    @Override
    public Object parse(String data) {
        return parseGiftStatus(data);
    }

    /**
     * Returns null when the text is not valid JSON. Otherwise the flag is the integer
     * if_have_new_gifts from "data", falling back to 0 when the key is missing and when "data"
     * itself is absent. For example, {"data":{"if_have_new_gifts":1}} gives 1.
     */
    public GiftStatusResult parseGiftStatus(String json) {
        GiftStatusResult result;
        try {
            JSONObject obj = new JSONObject(json);
            result = new GiftStatusResult();
            result.setCode(obj.optString("code"));
            result.setMessage(obj.optString("message"));
            JSONObject objData = obj.optJSONObject("data");
            if (objData != null) {
                result.setHasNewGifts(objData.optInt("if_have_new_gifts", 0));
            } else {
                result.setHasNewGifts(0);
            }
        } catch (JSONException jx) {
            SdkLog.debugLog(jx.toString());
            jx.printStackTrace();
            result = null;
        }
        return result;
    }
}
