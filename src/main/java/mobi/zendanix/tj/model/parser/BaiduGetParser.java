/*
 * Turns a JSON response string into a BaiduGetResult by copying error_code and error_msg. It
 * succeeds only when error_code equals "0". Any other code, a missing code, or text that is not a
 * JSON object yields null, so null covers every failure.
 */
package mobi.zendanix.tj.model.parser;

import mobi.zendanix.tj.model.BaiduGetResult;
import mobi.zendanix.tj.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduGetParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parseBaiduGet(response);
    }

    public BaiduGetResult parseBaiduGet(String response) {
        BaiduGetResult baiduGetResult = new BaiduGetResult();
        try {
            JSONObject obj = new JSONObject(response);
            baiduGetResult.setCode(obj.optString("error_code"));
            baiduGetResult.setMsg(obj.optString("error_msg"));
            // optString returns "" for a missing key, so a response without error_code is treated
            // as a failure.
            if ("0".equals(obj.optString("error_code"))) {
                return baiduGetResult;
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }
}
