/*
 * Reads a server response into an OrderInfo with code, message and the order_info string taken
 * from data, returning the object even when the text is not valid JSON.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.OrderInfo;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parseOrderInfo(response);
    }

    public OrderInfo parseOrderInfo(String response) {
        OrderInfo orderInfo = new OrderInfo();
        try {
            JSONObject jsonObject = new JSONObject(response);

            orderInfo.setCode(jsonObject.optString("code"));
            orderInfo.setMessage(jsonObject.optString("message"));

            // data is read regardless of code; if it is missing or not an object, the order info
            // stays unset.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                orderInfo.setOrderInfo(dataObject.optString("order_info"));
            }
        } catch (JSONException e) {
            SdkLog.logExceptionIfDebug(e);
        }
        return orderInfo;
    }

}
