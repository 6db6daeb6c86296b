package com.veldezo.zendanix.sdk.http;

import android.content.Context;

import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * 同 {@link HttpPostTask}
 */
public class HttpRequestTask<T> extends HttpPostTask<T> {

	public HttpRequestTask(Context context, ResponseParser<T> responseParser, ResponseCallback<T> callBack) {
		super(context, responseParser, callBack);
	}
}
