/*
 * Reads a response into a TnResult with code, message and, from data, the merchant id and tn.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.payment.data.TnResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class TnParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parseTn(response);
    }

    /**
     * 解析tn
     *
     * @param response tn字符串
     * @return 服务器返回的对象
     */
    public TnResult parseTn(String response) {
        TnResult result;
        try {
            JSONObject obj = new JSONObject(response);
            // result is created only after the text parses, and the catch sets null, which Java
            // needs so result is definitely assigned at the return.
            result = new TnResult();
            result.setCode(obj.optString("code"));
            result.setMessage(obj.optString("message"));

            JSONObject dataObject = obj.optJSONObject("data");

            // Missing data leaves merchant id and tn unset but still returns the result.
            if (dataObject != null) {
                result.setMerchantId(dataObject.optString("merchant_id"));
                result.setTn(dataObject.optString("tn"));
            }

        } catch (JSONException e) {
            result = null;
        }
        return result;
    }

}
