/*
 * Reads a login reply into a LoginResult, filling account and session fields only when result
 * equals 1, and returns null if the JSON is malformed or any present field has the wrong type.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.LoginResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 登录返回的JSON解析
 */
public class LoginParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseLogin(response);
    }

    public LoginResult parseLogin(String str) {
        LoginResult result = new LoginResult();
        try {
            JSONObject jsonobject = new JSONObject(str);
            // Each field uses has() with an explicit default, so missing keys are tolerated but a
            // present key of the wrong type throws and makes the whole parse return null.
            result.setResult(jsonobject.has("result") ? jsonobject
                    .getInt("result") : 0);
            result.setMessage(jsonobject.has("message") ? jsonobject
                    .getString("message") : "");
            result.setSmsAddr(jsonobject.has("sms_addr") ? jsonobject
                    .getString("sms_addr") : "");
            // Any other result value, including the default 0 for a missing key, leaves the user
            // fields unset.
            if (result.getResult() == 1) {
                result.setUserId(jsonobject.has("ID") ? jsonobject
                        .getInt("ID") : 0);
                result.setLoginAccount(jsonobject.has("LOGIN_ACCOUNT") ? jsonobject
                        .getString("LOGIN_ACCOUNT") : "");
                result.setSessionId(jsonobject.has("SESSION_ID") ? jsonobject
                        .getString("SESSION_ID") : "");
                result.setTimeStamp(jsonobject.has("TIME_STAMP") ? jsonobject
                        .getLong("TIME_STAMP") : 0);
                result.setVerify(jsonobject.has("VERIFY") ? jsonobject
                        .getString("VERIFY") : "");
                // PHONE and save_password default to null, unlike the string fields above that
                // default to an empty string.
                result.setPhone(jsonobject.has("PHONE") ? jsonobject
                        .getString("PHONE") : null);
                result.setSavePassword(jsonobject.has("save_password") ? jsonobject
                        .getString("save_password") : null);
                // A missing query_time falls back to 15 rather than 0.
                result.setQueryTime(jsonobject.has("query_time") ? jsonobject
                        .getInt("query_time") : 15);
            }
            SdkLog.verboseLog("getResult == " + result.getResult() + "LOGIN_ACCOUNT == " + result.getLoginAccount());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
}
