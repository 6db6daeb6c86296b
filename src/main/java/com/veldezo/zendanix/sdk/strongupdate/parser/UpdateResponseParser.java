/*
 * Turns the update endpoint's JSON reply into an UpdateResult: first the top-level code and
 * message, then game and version fields from the nested data object. A result object is always
 * returned, even when the text is not valid JSON.
 */
package com.veldezo.zendanix.sdk.strongupdate.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;
import com.veldezo.zendanix.sdk.strongupdate.model.UpdateResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析强更接口的响应结果
 */
public class UpdateResponseParser implements ResponseParser {


    @Override
    public Object parse(String response) {
        return parseUpdateResult(response);
    }

    public UpdateResult parseUpdateResult(String response) {
        UpdateResult result = new UpdateResult();
        try {
            JSONObject resultsJson = new JSONObject(response);
            result.setCode(resultsJson.optString("code"));
            result.setMessage(resultsJson.optString("message"));
            var json = resultsJson.optJSONObject("data");
            if (json != null) {
                result.setGameId(json.optInt("game_id"));
                result.setGameName(json.optString("game_name"));
                // Unlike the other fields, version_code is required; if it is absent the
                // JSONException is caught below, leaving game_id and game_name set but the later
                // fields unset.
                result.setVersionCode(json.getInt("version_code"));
                result.setVersionName(json.optString("version_name"));
                result.setUpdateUrl(json.optString("update_url"));
                result.setContent(json.optString("content"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
