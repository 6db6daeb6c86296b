/*
 * Reads a response into a PayOrderResult, taking the uri from data only when code is "0".
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.PayOrderResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUriParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parsePayUri(response);
    }

    public PayOrderResult parsePayUri(String response) {
        PayOrderResult orderInfo = new PayOrderResult();
        try {
            JSONObject jsonObject = new JSONObject(response);

            orderInfo.setCode(jsonObject.optString("code"));
            orderInfo.setMessage(jsonObject.optString("message"));

            // For any other code, or when data is missing, the uri stays unset while code and
            // message are still filled in, so code tells callers whether a uri is present.
            if ("0".equals(jsonObject.optString("code"))) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    orderInfo.setUri(dataObject.optString("uri"));
                }
            }
        } catch (JSONException e) {
            // Only reached for text that is not a JSON object.
            SdkLog.logExceptionIfDebug(e);
        }
        return orderInfo;
    }

}
