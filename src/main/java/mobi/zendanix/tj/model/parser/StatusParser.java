/*
 * Checks a status response and returns an empty DeviceInfo on success or null on failure. It logs
 * the raw response under stat_debug before parsing, and no field of the response is copied into
 * the returned object.
 */
package mobi.zendanix.tj.model.parser;

import android.util.Log;

import mobi.zendanix.tj.model.DeviceInfo;
import mobi.zendanix.tj.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseStatus(response);
	}

	public DeviceInfo parseStatus(String response) {
		
		Log.v("stat_debug", response);
		DeviceInfo deviceInfo = new DeviceInfo();		
		try {
			JSONObject obj = new JSONObject(response);
			
			
			// Both fields default to -1 so that an absent field cannot satisfy either success
			// test.
			int code = obj.optInt("code", -1);
			int result = obj.optInt("ret",-1);
			// Two success conventions are accepted: code 0 or ret 200. Either one alone is enough,
			// for example {"ret":200} with no code.
			if(code == 0 || result == 200){
				return deviceInfo;
			}
			return null;
			
		} catch (JSONException e) {
			return null;
		}
		
	}
}
