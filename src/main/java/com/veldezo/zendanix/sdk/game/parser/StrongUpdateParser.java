/*
 * Reads version details from the data object of an update reply into a GameVersionInfo, or returns
 * null.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.GameVersionInfo;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class StrongUpdateParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseStrongUpdate(response);
    }

    public GameVersionInfo parseStrongUpdate(String str) {
        GameVersionInfo result = new GameVersionInfo();
        try {
            JSONObject jsonobject = new JSONObject(str);
            // data, VERSION_CODE and UPDATE_URL are required: if any is missing or mistyped the
            // catch returns null; the other fields default to 0 or an empty string.
            JSONObject jsonData = jsonobject.getJSONObject("data");
            result.setGameId(jsonData.optInt("GAME_ID"));
            result.setGameName(jsonData.optString("GAME_NAME"));
            result.setVersionCode(jsonData.getInt("VERSION_CODE"));
            result.setVersionName(jsonData.optString("VERSION_NAME"));
            result.setAddTime(jsonData.optString("ADD_TIME"));
            result.setUpdateUrl(jsonData.getString("UPDATE_URL"));
        } catch (JSONException e) {
            // The error is neither logged nor printed.
            result = null;
        }
        return result;
    }
}
