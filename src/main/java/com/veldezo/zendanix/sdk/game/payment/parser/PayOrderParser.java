/*
 * Maps a pay order response into a PayResult, copying code and message and, when data is an
 * object, eight order fields such as order id, sign source and sign.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.PayResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parsePayOrder(response);
    }

    public PayResult parsePayOrder(String response) {
        PayResult result = new PayResult();
        try {
            JSONObject jsonObject = new JSONObject(response);
            result.setCode(jsonObject.optString("code"));
            result.setMessage(jsonObject.optString("message"));
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // No success check on code: the fields are copied whenever data exists. Some keys are
            // renamed on the way, order_date_time into times and receive_url into callbackUrl;
            // each missing key becomes an empty string.
            if (dataObject != null) {
                result.setOrderId(dataObject.optString("order_id"));
                result.setUserId(dataObject.optString("user_id"));
                result.setTimes(dataObject.optString("order_date_time"));
                result.setCallbackUrl(dataObject.optString("receive_url"));
                result.setMerchantId(dataObject.optString("merchant_id"));
                result.setProductName(dataObject.optString("product_name"));
                result.setSignSrc(dataObject.optString("sign_src"));
                result.setSign(dataObject.optString("sign"));
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can fail; then a PayResult with nothing set is
            // returned.
            SdkLog.logExceptionIfDebug(e);
        }
        return result;
    }

}
