package com.veldezo.zendanix.sdk.net;

import android.content.Context;

import mobi.zendanix.tj.http.HttpClient;

/**
 * JSON POST；返回响应内容，状态码不是200时返回null
 */
public class HttpClient2 {

    public static String post(Context context, String url, String jsonBody) throws Exception {
        return HttpClient.post(url, jsonBody);
    }
}
