/*
 * Reads a coin payment response into a CoinResult; coin values are taken only from successful
 * responses with code "0".
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.CoinResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PayByWybParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parsePayByWyb(response);
    }

    public CoinResult parsePayByWyb(String response) {
        CoinResult payByWYBResult = new CoinResult();
        try {
            JSONObject jsonObject = new JSONObject(response);
            payByWYBResult.setCode(jsonObject.optString("code"));
            payByWYBResult.setMessage(jsonObject.optString("message"));

            // A non-zero code leaves both coin fields unset even when data is present.
            if ("0".equals(jsonObject.optString("code"))) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    payByWYBResult.setInitCoin(dataObject.optString("INIT_COIN"));
                    // optInt yields 0 when RESULT_COIN is missing and turns a numeric string such
                    // as "25" into 25; INIT_COIN stays a string.
                    payByWYBResult.setResultCoin(dataObject.optInt("RESULT_COIN"));
                }
            }
        } catch (JSONException e) {
            SdkLog.logExceptionIfDebug(e);
        }
        return payByWYBResult;
    }

}
