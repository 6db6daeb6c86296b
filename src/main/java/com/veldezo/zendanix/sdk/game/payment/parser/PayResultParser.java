/*
 * Reads the flat result and order_id fields of a response into an OrderResult; unlike the other
 * parsers here it reads no code, message or data.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.OrderResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parsePayResult(response);
    }

    public OrderResult parsePayResult(String response) {
        OrderResult orderInfo = new OrderResult();
        try {
            JSONObject jsonObject = new JSONObject(response);

            // A missing or non-numeric result becomes 0 through optInt.
            orderInfo.setResult(jsonObject.optInt("result"));
            orderInfo.setOrderId(jsonObject.optString("order_id"));

        } catch (JSONException e) {
            SdkLog.logExceptionIfDebug(e);
        }
        return orderInfo;
    }

}
