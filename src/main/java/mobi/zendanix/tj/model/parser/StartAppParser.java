/*
 * Parses an app-start response into a StartAppResult and logs success or failure under the
 * stat_debug tag with the start app label. It returns the object only when ret is 1, and null
 * otherwise.
 */
package mobi.zendanix.tj.model.parser;

import android.util.Log;

import mobi.zendanix.tj.model.StartAppResult;
import mobi.zendanix.tj.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class StartAppParser implements ResponseParser {

	final String label ="start app"; 
	@Override
	public Object parse(String response) {
		return parseStartApp(response);
	}

	public StartAppResult parseStartApp(String response) {

		StartAppResult result = new StartAppResult();		
		try {
			JSONObject obj = new JSONObject(response);
			
			
			// A missing or non-numeric ret defaults to 0, which falls into the failure branch.
			int ret = obj.optInt(
					"ret",
					0);
			String message = obj.optString(
					"message",
					"");
			String data = obj.optString(
					"data",
					"");
			
			// Stores ret as text, so a success always carries code "1".
			result.setCode(""+ret);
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
			// Invalid JSON returns null with no log line, unlike a non-1 ret.
			return null;
		}
		
	}
}
