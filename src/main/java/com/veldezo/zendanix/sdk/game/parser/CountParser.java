package com.veldezo.zendanix.sdk.game.parser;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CountParser implements ResponseParser {

    private Context mContext;

    @Override
    public Object parse(String response) {
        return parseCount(response);
    }

    public CountParser(Context context) {
        this.mContext = context;
    }


    /**
     * Besides building the response, this writes COUNT into the logged-in user as the voucher
     * count. The update happens only when data is present and before the caller checks code.
     */
    public ApiResponse parseCount(String str) {
        ApiResponse response = null;
        try {
            JSONObject obj = new JSONObject(str);

            response = new ApiResponse();
            response.setCode(obj.optString("code"));
            response.setMessage(obj.optString("message"));

            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                // Assumes GameSdkCore already holds a logged-in user; otherwise this call throws
                // NullPointerException, which is not caught here.
                GameSdkCore.getInstance(mContext).getUserInfo().setVoucherCount(data.optString("COUNT"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }
}
