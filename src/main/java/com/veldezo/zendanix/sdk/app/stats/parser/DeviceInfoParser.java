/*
 * Logs the raw response, then checks code and ret to decide whether to return a DeviceInfo. No
 * field of the returned object is filled from the response.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import android.util.Log;

import com.veldezo.zendanix.sdk.app.stats.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 设备信息解析类
 * */
public class DeviceInfoParser implements ResponseParser {
    final String eventType = "用户行为";
    @Override
    public DeviceInfo parse(String responseResultStr) {
        // The raw text is logged before parsing, so malformed input still reaches the log.
        Log.v("zendanix_debug",responseResultStr);
        DeviceInfo deviceInfo = new DeviceInfo();
        try {

            JSONObject jsonObject = new JSONObject(responseResultStr);
            int id = jsonObject.optInt("code", -1);
            int toady_head_id = jsonObject.optInt("ret", -1);

            // Either code 0 or ret 200 is enough. For example, {"code":5,"ret":200} still returns
            // the object.
            if (id == 0 || toady_head_id == 200) {
            }else {
                deviceInfo = null;
            }

        } catch (JSONException e) {
            deviceInfo = null;
        }
        return deviceInfo;
    }
}
