/*
 * Maps a signing response into an AlipayOrderInfo: code and message from the top level and eight
 * fields, among them sign, appid, url and trxstatus, from data.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.payment.data.AlipayOrderInfo;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySignParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parsePaySign(response);
    }

    public AlipayOrderInfo parsePaySign(String response) {
        // Logs the raw text before parsing, so even a response that is not valid JSON appears in
        // the debug log.
        SdkLog.debugLog("response111111 = " + response);
        AlipayOrderInfo orderInfo = new AlipayOrderInfo();
        try {
            JSONObject jsonObject = new JSONObject(response);

            orderInfo.setCode(jsonObject.optString("code"));
            orderInfo.setMessage(jsonObject.optString("message"));

            JSONObject dataObject = jsonObject.optJSONObject("data");
            // Fields are copied whenever data is an object, without checking code; a missing key
            // becomes an empty string.
            if (dataObject != null) {
                orderInfo.setSign(dataObject.optString("sign"));
                orderInfo.setAppid(dataObject.optString("appid"));
                orderInfo.setCusid(dataObject.optString("cusid"));
                orderInfo.setUrl(dataObject.optString("url"));
                orderInfo.setReqsn(dataObject.optString("reqsn"));
                orderInfo.setTrxid(dataObject.optString("trxid"));
                orderInfo.setTrxstatus(dataObject.optString("trxstatus"));
                orderInfo.setRetcode(dataObject.optString("retcode"));

            }
        } catch (JSONException e) {
            // Reached only when the text is not a JSON object; the returned object then has
            // nothing set.
            SdkLog.logExceptionIfDebug(e);
        }
        return orderInfo;
    }

}
