/*
 * Reads an announcement reply into a NoticeResult: code and message from the top level, an id, and
 * the title and body from the object at data.content.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.NoticeResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * 解析公告内容
 */
public class NoticeParser implements ResponseParser {

    @Override
    public Object parse(String data) {
        return parseNotice(data);
    }

    /**
     * Errors are only logged through SdkLog, and the NoticeResult is returned rather than null. A
     * missing "data" object makes getJSONObject throw, so id, title and content stay unset while
     * code and message are kept.
     */
    public NoticeResult parseNotice(String content) {
        NoticeResult noticeResult = new NoticeResult();
        try {
            JSONObject obj = new JSONObject(content);

            noticeResult.setCode(obj.optString("code"));
            noticeResult.setMessage(obj.optString("message"));
            JSONObject dataObj = obj.getJSONObject("data");

            if (dataObj != null) {
                // The id is read from the top-level object rather than from "data"; when absent it
                // becomes an empty string.
                noticeResult.setId(obj.optString("id"));
                JSONObject contentObj = dataObj.optJSONObject("content");
                if (contentObj != null) {
                    noticeResult.setTitle(contentObj.optString("title"));
                    noticeResult.setContent(contentObj.optString("content"));
                }
            }
        } catch (Exception e) {
            SdkLog.debugLog(e.toString());
        }
        return noticeResult;
    }
}
