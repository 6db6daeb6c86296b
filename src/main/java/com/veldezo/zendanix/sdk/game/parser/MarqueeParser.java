/*
 * Decodes the scrolling marquee texts in a JSON reply into a ProtocolResult. Two arrays under
 * "data", named "content" and "marquee_user_interface", each contribute the "content" field of
 * their first element. That value is Base64-decoded and then HTML-unescaped, giving the
 * after-login text and the user-interface text respectively.
 */
package com.veldezo.zendanix.sdk.game.parser;

import android.util.Base64;

import com.veldezo.zendanix.sdk.game.core.ProtocolResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跑马灯信息
 */
public class MarqueeParser implements ResponseParser {

    @Override
    public Object parse(String data) {
        return parseMarquee(data);
    }

    /**
     * Any exception is printed, and the result is returned with only the fields set before it.
     * This means the user-interface text can be unset even when the after-login text was decoded.
     */
    public ProtocolResult parseMarquee(String content) {
        ProtocolResult result = new ProtocolResult();
        try {
            JSONObject obj = new JSONObject(content);

            result.setCode(obj.optString("code"));
            result.setMessage(obj.optString("message"));
            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj != null) {
                JSONArray objArray = dataObj.optJSONArray("content");
                if (objArray.length() > 0) {
                    // Only the first element is used; any later elements are ignored.
                    String encodeContent = objArray.getJSONObject(0).optString("content");
                    String tmpString = new String(Base64.decode(encodeContent.getBytes("UTF-8"), Base64.NO_WRAP));
                    // Unescaping runs after Base64 decoding because the entities only appear once
                    // the Base64 layer is removed; for example, &amp; then becomes &.
                    String decodeContent = StringEscapeUtils.unescapeHtml(tmpString);
                    result.setContentAfterLogin(decodeContent);
                }
                // Handled the same way as the first array, but stored as the user-interface text.
                JSONArray objArray2 = dataObj.optJSONArray("marquee_user_interface");
                if (objArray2.length() > 0) {
                    String encodeContent = objArray2.getJSONObject(0).optString("content");
                    String tmpString = new String(Base64.decode(encodeContent.getBytes("UTF-8"), Base64.NO_WRAP));
                    String decodeContent = StringEscapeUtils.unescapeHtml(tmpString);
                    result.setContentUserInterface(decodeContent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
