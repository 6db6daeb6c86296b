/*
 * Reads whether the player has unread messages from a JSON reply into an UnreadMsgResult, along
 * with code and message.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.UnreadMsgResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未读消息
 */
public class UnreadMsgParser implements ResponseParser {

    @Override
    public Object parse(String data) {
        return parseUnreadMsg(data);
    }

    /**
     * Returns null only when the text is not valid JSON. hasUnreadMsg comes from data.hasUnreadMsg
     * and is false when that key or the whole "data" object is missing. optBoolean also accepts
     * the string "true", so {"data":{"hasUnreadMsg":"true"}} gives true.
     */
    public UnreadMsgResult parseUnreadMsg(String json) {
        UnreadMsgResult result;
        try {
            JSONObject obj = new JSONObject(json);
            result = new UnreadMsgResult();
            result.setCode(obj.optString("code"));
            result.setMessage(obj.optString("message"));
            JSONObject objData = obj.optJSONObject("data");
            if (objData != null) {
                result.setHasUnreadMsg(objData.optBoolean("hasUnreadMsg"));
            } else {
                result.setHasUnreadMsg(false);
            }
        } catch (JSONException jx) {
            SdkLog.debugLog(jx.toString());
            jx.printStackTrace();
            result = null;
        }
        return result;
    }
}
