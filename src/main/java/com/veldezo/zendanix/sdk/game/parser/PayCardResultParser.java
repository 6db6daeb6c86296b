/*
 * Converts a payment reply into a PaymentResult. Top-level keys give status, messages, card number
 * and error details, each with a default when absent. An "extend" key holds a JSON document
 * encoded as a string, which supplies content, merchant id, token id and tn.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.PaymentResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * 解析充值结果信息
 */
public class PayCardResultParser implements ResponseParser {
    @Override
    public Object parse(String data) {
        return parsePayCard(data);
    }

    /**
     * Returns null on any exception, including a present key with an unusable value; for example,
     * "status":"ok" makes getInt throw. Defaults are -1 for status and errorCode, -5 for result,
     * and empty for strings. For {"status":1,"msg":"done"} the result has status 1, message
     * "done", errorCode -1 and result -5, and the extend fields stay unset.
     */
    public PaymentResult parsePayCard(String content) {
        PaymentResult result;
        try {
            JSONObject rootObj = new JSONObject(content);
            result = new PaymentResult();
            result.setStatus(rootObj.has("status") ? rootObj.getInt("status") : -1);
            result.setMessage(rootObj.has("msg") ? rootObj.getString("msg") : "");
            result.setCardNo(rootObj.has("cardNo") ? rootObj.getString("cardNo") : "");
            result.setErrorCode(rootObj.has("errorCode") ? rootObj.getInt("errorCode") : -1);
            result.setErrorMsg(rootObj.has("errorMsg") ? rootObj.getString("errorMsg") : "");
            // The top-level "message" and "result" keys go to the separate phpMessage and
            // phpResult fields, independent of "msg" and "status".
            result.setPhpMessage(rootObj.has("message") ? rootObj.getString("message") : "");
            result.setPhpResult(rootObj.has("result") ? rootObj.getInt("result") : -5);
            String extend = rootObj.has("extend") ? rootObj.getString("extend") : "";
            // extend is a string that is parsed again as JSON, so it must itself hold a JSON
            // object; an inner {"tn":"42"} gives tn "42". The token id is read from lower-case
            // "tokenid". When extend is empty, none of the four extend fields are set.
            if (!extend.equals("")) {
                JSONObject extendJSON = new JSONObject(extend);
                result.setContent(extendJSON.has("content") ? extendJSON.getString("content") : "");
                result.setMerchantId(extendJSON.has("merchantId") ? extendJSON.getString("merchantId") : "");
                result.setTokenId(extendJSON.has("tokenid") ? extendJSON.getString("tokenid") : "");
                result.setTn(extendJSON.has("tn") ? extendJSON.getString("tn") : "");
            }
        } catch (Exception e) {
            SdkLog.debugLog(e.toString());
            result = null;
        }
        return result;
    }
}
