/*
 * Maps the "data" object of a version reply onto a VersionInfo: id, version code and name, version
 * time, download URL and work version code, all read as strings.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.VersionInfo;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadResultParser implements ResponseParser {

    @Override
    public Object parse(String data) {
        return parseDownloadResult(data);
    }

    /**
     * Returns null only when the text is not a JSON object. Keys are upper-case and must match
     * exactly, so a lower-case "download_url" would leave the URL as an empty string.
     */
    public VersionInfo parseDownloadResult(String json) {
        VersionInfo downloadResult = new VersionInfo();
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject dataObj = obj.optJSONObject("data");
            // A missing "data" object is treated as empty, so every field becomes an empty string.
            if (dataObj == null) {
                dataObj = new JSONObject();
            }
            // optString converts non-string values, so a numeric VERSION_CODE of 12 is stored as
            // the string "12".
            downloadResult.setId(dataObj.optString("ID"));
            downloadResult.setVersionCode(dataObj.optString("VERSION_CODE"));
            downloadResult.setVersionName(dataObj.optString("VERSION_NAME"));
            downloadResult.setVersionTime(dataObj.optString("VERSION_TIME"));
            downloadResult.setDownLoadUrl(dataObj.optString("DOWNLOAD_URL"));
            downloadResult.setWorkVersionCode(dataObj.optString("WORK_VERSION_CODE"));
        } catch (JSONException jx) {
            downloadResult = null;
        }
        return downloadResult;
    }
}
