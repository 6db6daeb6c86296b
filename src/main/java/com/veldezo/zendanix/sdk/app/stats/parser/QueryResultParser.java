/*
 * Parses a server report response into a QueryResult carrying code, message and data, and returns
 * it only when code equals 0. Any other code, including the -1 used when code is absent, and
 * malformed JSON give null.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.QueryResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 服务端上报响应结果解析
 * */
public class QueryResultParser implements ResponseParser{

    public QueryResult parse(String responseResultStr) {
        QueryResult queryResult = new QueryResult();
        try {
            JSONObject jsonObject = new JSONObject(responseResultStr);
            int code = jsonObject.optInt("code", -1);
            String message = jsonObject.optString("message", "");
            String data = jsonObject.optString("data", "");

            // The code is stored as decimal text.
            queryResult.setCode(""+code);
            queryResult.setMessage(message);
            queryResult.setData(data);

            if (code == 0 ) {
            }else {
                queryResult = null;
            }
        } catch (JSONException e) {
            queryResult = null;
        }
        return queryResult;
    }
}
