/*
 * Reads the flat result, token_id and mechant_id fields of a response into a TokenResult,
 * returning null if anything throws.
 */
package com.veldezo.zendanix.sdk.game.payment.parser;

import com.veldezo.zendanix.sdk.game.payment.data.TokenResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONObject;

public class TokenParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parseToken(response);
    }

    /**
     * 解析tokenId
     *
     * @param response tokenId字符串
     * @return 服务器返回的对象
     */
    public TokenResult parseToken(String response) {
        TokenResult result = new TokenResult();
        try {
            JSONObject obj = new JSONObject(response);
            // A missing result becomes 0; missing token_id and mechant_id become empty strings.
            result.setResult(obj.optInt("result"));
            result.setTokenId(obj.optString("token_id"));
            result.setMerchantId(obj.optString("mechant_id"));
        } catch (Exception e) {
            // Catches every exception, so a failure inside a setter also yields null.
            result = null;
        }
        return result;
    }

}
