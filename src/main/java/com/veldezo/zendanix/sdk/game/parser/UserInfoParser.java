/*
 * Parses a user-info query reply into a UserInfo2, copying profile, session, balance and real-name
 * fields from data only when code is "0". Malformed JSON is logged and yields null; any other code
 * yields an object with just code and message.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.UserInfo2;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 用户信息查询返回的JSON解析
 */
public class UserInfoParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseUserInfo(response);
    }

    public UserInfo2 parseUserInfo(String userInfoResult) {
        UserInfo2 userInfo2 = null;
        try {
            JSONObject userInfo = new JSONObject(userInfoResult);
            userInfo2 = new UserInfo2();

            userInfo2.setCode(userInfo.optString("code"));
            userInfo2.setMessage(userInfo.optString("message"));

            // The comparison is on the string "0", so a numeric 0 in the JSON still matches
            // because optString converts it, while a missing code gives an empty string and skips
            // data.
            if ("0".equals(userInfo2.getCode())) {
                // If code is "0" but data is absent, only code and message are returned.
                userInfo = userInfo.optJSONObject("data");
                if (userInfo == null) {
                    return userInfo2;
                }

                // Each optString field defaults to an empty string and each optInt field to 0 when
                // absent, so absent and empty values look the same to callers.
                userInfo2.setPhone(userInfo.optString("phone"));
                userInfo2.setQq(userInfo.optString("qq"));
                userInfo2.setEmail(userInfo.optString("email"));
                userInfo2.setBbsId(userInfo.optString("bbs_id"));
                userInfo2.setNickName(userInfo.optString("nick_name"));
                userInfo2.setState(userInfo.optInt("state"));
                userInfo2.setExp(userInfo.optString("exp"));
                userInfo2.setSex(userInfo.optInt("sex"));
                userInfo2.setLevel(userInfo.optInt("level"));
                userInfo2.setCoreUser(userInfo.optString("core_user"));
                userInfo2.setSessionId(userInfo.optString("session_id"));

                userInfo2.setDeviceCode(userInfo.optString("device_code"));
                userInfo2.setOpenId(userInfo.optString("open_id"));
                // The balance comes from the coin key and is stored as an int.
                userInfo2.setWybDollars(userInfo.optInt("coin"));

                userInfo2.setLoginAuth(userInfo.optString("login_auth"));
                // need_contact defaults to false when absent or not a boolean.
                userInfo2.setNeedContact(userInfo.optBoolean("need_contact"));
                userInfo2.setCoinPassword(userInfo.optString("coin_pwd"));

                userInfo2.setRealName(userInfo.optString("user_real_name"));
                // Real name and ID number come from user_real_name and id_num, keys that differ
                // from the setter names.
                userInfo2.setIdentificationCard(userInfo.optString("id_num"));
                userInfo2.setScore(userInfo.optInt("score"));
                userInfo2.setMobile(userInfo.optString("mobile"));
                userInfo2.setLoginAccount(userInfo.optString("login_account"));
                userInfo2.setHeadIcon(userInfo.optString("icon"));
                userInfo2.setShowUser(userInfo.optString("show_user"));
                userInfo2.setIsRegister(userInfo.optString("is_register"));
                userInfo2.setPassword(userInfo.optString("password"));
            }
        } catch (JSONException e) {
            SdkLog.debugLog(e.toString());
            e.printStackTrace();
            userInfo2 = null;
        }

        return userInfo2;
    }
}
