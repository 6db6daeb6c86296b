/*
 * Parses a crash-report response into a CrashResult and logs the outcome under the stat_debug tag
 * with the crash label. The object is returned only when ret is 1. It returns null when ret has
 * any other value or when the text is not valid JSON.
 */
package mobi.zendanix.tj.model.parser;

import android.util.Log;

import mobi.zendanix.tj.model.CrashResult;
import mobi.zendanix.tj.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashParser implements ResponseParser {

    final String label = "crash";

    @Override
    public Object parse(String response) {
        return parseCrash(response);
    }

    public CrashResult parseCrash(String response) {

        CrashResult result = new CrashResult();
        try {
            JSONObject obj = new JSONObject(response);


            // A missing ret, or one that cannot be read as a number, becomes 0 and so takes the
            // failure branch.
            int ret = obj.optInt(
                    "ret",
                    0);
            String message = obj.optString(
                    "message",
                    "");
            String data = obj.optString(
                    "data",
                    "");

            // Stores ret as text, so 1 becomes "1". The result is filled before the check so the
            // failure log can show the server's values.
            result.setCode("" + ret);
            result.setMessage(message);
            result.setData(data);

            if (ret == 1) {
                Log.v("stat_debug", label + " success:" + result.toString());
                return result;
            } else {
                Log.v("stat_debug", label + " fail:" + result.toString());
                return null;
            }

        } catch (JSONException e) {
            // Malformed JSON returns null without writing a log line, unlike the ret failure path.
            return null;
        }

    }
}
