/*
 * Parses an online-time response into an OnlineResult holding ret, message and data. It returns
 * the object only when ret is 1, and null for any other ret or for invalid JSON.
 */
package mobi.zendanix.tj.model.parser;

import mobi.zendanix.tj.model.OnlineResult;
import mobi.zendanix.tj.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTimeParser implements ResponseParser {

	final String label ="online time"; 
	@Override
	public Object parse(String response) {
		return parseOnlineTime(response);
	}

	public OnlineResult parseOnlineTime(String response) {

		OnlineResult result = new OnlineResult();		
		try {
			JSONObject obj = new JSONObject(response);
			
			
			// A missing or non-numeric ret defaults to 0, which counts as failure.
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
				return result;
			} else {
				return null;
			}
			
		} catch (JSONException e) {
			return null;
		}
		
	}
}
