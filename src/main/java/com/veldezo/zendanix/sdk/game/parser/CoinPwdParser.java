/*
 * Turns a JSON reply into a CoinPasswordResult holding code, message and, when a data object is
 * present, the coin_pwd value.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.CoinPasswordResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONObject;

public class CoinPwdParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseCoinPwd(response);
    }

    public CoinPasswordResult parseCoinPwd(String str) {
        CoinPasswordResult result = new CoinPasswordResult();
        // Any exception, including malformed JSON, is only printed, so the caller always gets a
        // result object, possibly with no fields set.
        try {
            JSONObject json = new JSONObject(str);
            result.setCode(json.optString("code"));
            result.setMessage(json.optString("message"));

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                result.setCoinPassword(data.optString("coin_pwd"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
