/*
 * Turns a payment response into a WxPayInfo only when result is 1 and data holds all seven keys;
 * otherwise it returns null.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.payment.data.WxPayInfo;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseWechatPay(response);
    }

    public WxPayInfo parseWechatPay(String response) {
        try {
            WxPayInfo wxPayInfo = new WxPayInfo();
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws when result is missing or not numeric, and the catch then falls
            // through to null.
            if (jsonObject.getInt("result") == 1) {
                // Each getString throws on a missing key, so an incomplete data block also ends in
                // null rather than a partly filled object.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                wxPayInfo.setAppId(dataObject.getString("appid"));
                wxPayInfo.setNoncestr(dataObject.getString("noncestr"));
                wxPayInfo.setPackageValue(dataObject.getString("package"));
                wxPayInfo.setPartnerId(dataObject.getString("partnerid"));
                wxPayInfo.setPrepayId(dataObject.getString("prepayid"));
                wxPayInfo.setTimestamp(dataObject.getString("timestamp"));
                wxPayInfo.setSign(dataObject.getString("sign"));
                return wxPayInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
