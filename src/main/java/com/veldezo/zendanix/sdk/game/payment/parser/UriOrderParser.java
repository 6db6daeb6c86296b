/*
 * Reads a response into a PayOrderResult, filling orderid and uri from data only when code is "0".
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.PayOrderResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UriOrderParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseUriOrder(response);
    }

    public PayOrderResult parseUriOrder(String response) {
        PayOrderResult orderInfo = new PayOrderResult();
        try {
            JSONObject jsonObject = new JSONObject(response);

            orderInfo.setCode(jsonObject.optString("code"));
            orderInfo.setMessage(jsonObject.optString("message"));

            // optString renders a numeric code as text, so 0 and "0" both pass; any other code
            // leaves orderid and uri unset.
            if ("0".equals(jsonObject.optString("code"))) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    orderInfo.setOrderid(dataObject.optString("orderid"));
                    orderInfo.setUri(dataObject.optString("uri"));
                }
            }
        } catch (JSONException e) {
            // Only a response that is not a JSON object gets here; the result then has nothing
            // set.
            SdkLog.logExceptionIfDebug(e);
        }
        return orderInfo;
    }
}
