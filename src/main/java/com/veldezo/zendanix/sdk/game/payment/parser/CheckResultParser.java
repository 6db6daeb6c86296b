/*
 * Turns an order check response into an OrderCheckResult, returning null when the JSON is
 * malformed or when a success response lacks data, order_id or check_msg.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.OrderCheckResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckResultParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseCheckResult(response);
    }

    /**
     * 解析支付结果
     */
    public OrderCheckResult parseCheckResult(String response) {

        OrderCheckResult orderCheckResult = null;
        try {
            orderCheckResult = new OrderCheckResult();
            JSONObject jsonObject = new JSONObject(response);
            SdkLog.verboseLog("now支付返回参数=" + jsonObject.toString());
            String code = jsonObject.optString("code");
            orderCheckResult.setCode(code);
            orderCheckResult.setMessage(jsonObject.optString("message"));

            // optString turns a numeric code into text, so both 0 and "0" count as success here;
            // for other codes only code and message are set.
            if ("0".equals(code)) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                orderCheckResult.setOrderId(dataObject.getString("order_id"));
                orderCheckResult.setCheckMsg(dataObject.getString("check_msg"));
            }
        } catch (JSONException e) {
            // Drops the half-filled object, so callers see null rather than code and message
            // without the order fields.
            orderCheckResult=null;
            e.printStackTrace();
        }
        return orderCheckResult;
    }
}
