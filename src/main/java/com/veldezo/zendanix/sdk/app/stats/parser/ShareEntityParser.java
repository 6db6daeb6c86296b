/*
 * Builds a ShareEntity from the link and content keys of a share response and returns it only when
 * result is 1. Malformed JSON gives null.
 */
package com.veldezo.zendanix.sdk.app.stats.parser;

import com.veldezo.zendanix.sdk.app.stats.ShareEntity;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 分享解析类
 * */
public class ShareEntityParser implements ResponseParser{
    final String eventType = "用户行为";
    @Override
    public ShareEntity parse(String responseResultStr) {
        ShareEntity shareEnty = new ShareEntity();
        try {
            JSONObject jsonObject = new JSONObject(responseResultStr);
            // result defaults to 1 when absent, so a bare {} yields an entity with an empty URL
            // and empty content.
            int result = jsonObject.optInt("result", 1);
            shareEnty.setShareUrl(jsonObject.optString("link", ""));
            shareEnty.setShareContent(jsonObject.optString("content", ""));
            if (result != 1) {
                shareEnty = null;
            }

        } catch (JSONException e1) {
            shareEnty = null;
        }
        return shareEnty;
    }
}
