/*
 * Reads a server response into an OrderCheckResult holding code, message and the order id.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.OrderCheckResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads code, message and data.order_id into an OrderCheckResult, returning it even when parsing
 * fails.
 */
public class OrderIdParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parseOrderId(response);
    }

    public OrderCheckResult parseOrderId(String response) {
        OrderCheckResult orderInfo = new OrderCheckResult();
        try {
            // Only this constructor can throw here; every later read uses opt methods, which fall
            // back to an empty string or null instead of throwing.
            JSONObject jsonObject = new JSONObject(response);

            orderInfo.setCode(jsonObject.optString("code"));
            orderInfo.setMessage(jsonObject.optString("message"));

            // order_id is read whenever data is an object, whatever the code; without data the
            // order id is left unset.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                orderInfo.setOrderId(dataObject.optString("order_id"));
            }
        } catch (JSONException e) {
            SdkLog.logExceptionIfDebug(e);
        }
        return orderInfo;
    }

}
