/*
 * Parses the statistics switch response into a StatSwitchResult: check key, device code, enabled
 * keys and one StatSwitchInfo per ThirdStatisticList element. check_key, device_code and
 * ThirdStatisticList are required, and a missing one turns the whole result into null. Only the
 * keys array is optional; its errors are caught and logged locally. Each entry's API_PARAMS text
 * is parsed again as a JSON array of key/value objects.
 */
package mobi.zendanix.tj.model.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.tj.model.StatSwitchInfo;
import mobi.zendanix.tj.model.StatSwitchResult;
import mobi.zendanix.tj.http.ResponseParser;
import mobi.zendanix.tj.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatSwitchParser implements ResponseParser {

    @Override
    public Object parse(String response) {
        return parseStatSwitch(response);
    }

    public StatSwitchResult parseStatSwitch(String response) {

        // Stays null until the top-level text parses as a JSON object, so the outer catch and the
        // final return agree on null for bad input.
        StatSwitchResult result = null;
        try {
            JSONObject configJSONObject = new JSONObject(response);

            result = new StatSwitchResult();

            // getString throws when the key is absent, which leads to the outer catch and a null
            // result; the same holds for device_code.
            String check_key = configJSONObject.getString("check_key");
            result.setCheckKey(check_key);
            String device_code = configJSONObject
                    .getString("device_code");
            result.setDeviceCode(device_code);
            Map<String, String> keysMap = new HashMap<String, String>();
            try {
                // keys may be missing or not an array; then all keys are enabled below
                JSONArray keysArray = configJSONObject
                        .getJSONArray("keys");
                for (int i = 0; i < keysArray.length(); i++) {
                    String key = keysArray.getString(i);
                    keysMap.put(key, "1");
                }
            } catch (Exception e) {
                Logger2.logDebug("keys Exception:" + e.toString());
                e.printStackTrace();
            }
            // An empty or missing keys array, for example "keys": [], becomes the single entry
            // all_keys → "1".
            if (keysMap.isEmpty()) {
                keysMap.put("all_keys", "1");
            }
            result.setKeys(keysMap);

            // Required. If it is absent or not an array, a JSONException discards the whole
            // result, including the keys already read.
            JSONArray infoList = configJSONObject.getJSONArray("ThirdStatisticList");
            List<StatSwitchInfo> infos = new ArrayList<StatSwitchInfo>();
            for (int i = 0; i < infoList.length(); i++) {
                // Throws when an element is not a JSON object, which aborts the whole parse rather
                // than skipping that entry.
                JSONObject obj = infoList.getJSONObject(i);
                StatSwitchInfo info = new StatSwitchInfo();
                info.setId(obj.optString("ID", ""));
                info.setChannelId(obj.optString("CHANNEL_ID", ""));
                info.setActivityName(obj.optString("ACTIVITY_NAME", ""));
                info.setGameId(obj.optString("GAME_ID", ""));
                info.setPackageId(obj.optString("PACKAGE_ID", ""));
                info.setLoginState(obj.optString("LOGIN_STATE", ""));// 登陆状态
                info.setRegState(obj.optString("REG_STATE", ""));// 注册状态
                info.setPayState(obj.optString("PAY_STATE", ""));
                info.setState(obj.optString("STATE", ""));
                info.setAddTime(obj.optString("ADD_TIME", ""));
                // 解析list
                List<Map<String, String>> apiParams = new ArrayList<Map<String, String>>();
                // optString also accepts an actual JSON array here, since it returns that array's
                // JSON text, which the next step parses again.
                String api_params = obj.optString("API_PARAMS", "");
                Logger2.logDebug(" api_params = " + api_params);
                if (!TextUtils.isEmpty(api_params)) {
                    // A non-empty API_PARAMS that is not a JSON array throws JSONException and
                    // makes the whole method return null, not just this entry.
                    JSONArray api_paramsArray = new JSONArray(api_params);
                    if (api_paramsArray.length() > 0) {
                        for (int j = 0; j < api_paramsArray.length(); j++) {
                            // Each element must be an object; missing key or value fields become
                            // "". For example, [{"key":"a"}] yields one map {key=a, value=}.
                            JSONObject api_param = api_paramsArray.getJSONObject(j);
                            Map<String, String> apiParam = new HashMap<String, String>();
                            apiParam.put("key", api_param.optString("key",
                                    ""));
                            apiParam.put("value", api_param.optString("value",
                                    ""));
                            apiParams.add(apiParam);
                        }
                    }
                }
                info.setApiParams(apiParams);

                // Any non-empty EXT_PARAMS text is stored as is, and empty or missing becomes "",
                // so extParams is never null after parsing.
                if (!TextUtils.isEmpty(obj.optString("EXT_PARAMS", ""))) {
                    info.setExtParams(obj.optString("EXT_PARAMS", ""));
                } else {
                    info.setExtParams("");
                }
                info.setRemark(obj.optString("REMARK", ""));
                // The SYMBOL key fills channelTag.
                info.setChannelTag(obj.optString("SYMBOL", ""));

                infos.add(info);
            }
            result.setInfoList(infos);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
}
