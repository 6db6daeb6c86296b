/*
 * Reads data, msg and ret from a JSON response into an ExtendGetResult. It returns the object only
 * when ret is 200, and null for any other ret or for text that is not a JSON object.
 */
package mobi.zendanix.tj.model.parser;

import mobi.zendanix.tj.model.ExtendGetResult;
import mobi.zendanix.tj.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendGetParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parseExtendGet(response);
    }

    public ExtendGetResult parseExtendGet(String response) {
        ExtendGetResult extendGetResult = new ExtendGetResult();

        try {
            JSONObject obj = new JSONObject(response);

            String data = obj.optString("data");
            String msg = obj.optString("msg");
            // Defaults to -1 so that a response without ret can never match the success value 200.
            int ret = obj.optInt("ret",-1);

            // Fields are set before the check, but on failure the filled object is discarded and
            // null is returned.
            extendGetResult.setData(data);
            extendGetResult.setMsg(msg);
            extendGetResult.setRet(ret);
            if (ret == 200) {
                return extendGetResult;
            } else {
                return null;
            }

        } catch (JSONException e) {
            return null;
        }

    }
}
