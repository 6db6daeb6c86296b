package com.veldezo.zendanix.sdk.net;

import android.content.Context;

public class ApiRequestTask<T> extends HttpPostTask<T> {

    public ApiRequestTask(Context context, ResponseParser<T> responseParser, RequestCallback<T> callback) {
        super(context, responseParser, callback);
    }
}
