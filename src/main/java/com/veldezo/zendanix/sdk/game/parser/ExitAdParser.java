/*
 * Builds the AdvertisementInfo for the exit advertisement from a JSON reply. Code and message come
 * from the top level; link, link type, title, class id and one image URL come from the nested
 * "data" object. Malformed JSON is logged and the result object is still returned, never null.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.AdvertisementInfo;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitAdParser implements ResponseParser {

    @Override
    public Object parse(String data) {
        return parseExitAd(data);
    }

    public AdvertisementInfo parseExitAd(String content) {
        AdvertisementInfo exitResult = new AdvertisementInfo();
        try {
            JSONObject obj = new JSONObject(content);
            exitResult.setCode(obj.optString("code"));
            exitResult.setMessage(obj.optString("message"));
            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj != null) {
                exitResult.setLink(dataObj.optString("link"));
                // The link type is read from the key spelled "link_taxomony"; changing that
                // spelling here would leave the link type empty.
                exitResult.setLinkType(dataObj.optString("link_taxomony"));
                exitResult.setTitle(dataObj.optString("title"));
                exitResult.setAdClassId(dataObj.optString("ad_class_id"));               
                // image_url_arr is read as an object, not an array, and only its "image_url_img_0"
                // entry is used. Without the object the image URL stays unset.
                JSONObject image_url_arr = dataObj.optJSONObject("image_url_arr");
                if (image_url_arr != null) {
                	exitResult.setImageUrl(image_url_arr.optString("image_url_img_0"));
                }
            }
        } catch (JSONException jx) {
            SdkLog.debugLog(jx.toString());
            jx.printStackTrace();
        }

        return exitResult;
    }
}
