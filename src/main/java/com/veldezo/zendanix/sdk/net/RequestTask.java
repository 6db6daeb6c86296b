/*
 * Runs one HTTP request as an AsyncTask. execute takes the URL as its first argument.
 * doInBackground sends it, with the stored form params and bitmaps, through HttpFetcher and parses
 * the text with the ResponseParser on a worker thread. onPostExecute then reports to the callback
 * on the main thread. An optional Overlay is shown before the request and closed on completion or
 * cancellation, while errorCode and errorMessage carry failures from the worker to onPostExecute.
 */
package com.veldezo.zendanix.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.widget.Overlay;
import com.veldezo.zendanix.sdk.util.Logger2;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

public class RequestTask<T> extends AsyncTask<String, Integer, T> {

	private Context context;
	private ResponseParser<T> responseParser;
	private Map<String, String> params;
	private Map<String, Bitmap> bitmaps;
	private ResponseCallback<T> callback;
	private int errorCode;
	private String errorMessage;
	private Overlay progressView;

	@Override
	protected T doInBackground(String... params) {
		return fetchResponse(params);  //拉取，子线程
	}

	/**
	 * Must be set before execute, because onPreExecute is what shows the overlay.
	 */
	public void setProgressView(Overlay progressView) {
		this.progressView = progressView;
	}

	public RequestTask(Context context, ResponseParser<T> responseParser,
			Map<String, String> params, Map<String, Bitmap> bitmaps,
			ResponseCallback<T> callback) {
		this.context = context;
		this.responseParser = responseParser;
		this.params = params;
		this.bitmaps = bitmaps;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		if (progressView != null)
			progressView.show();
	}

	protected T fetchResponse(String... params) {
		T result = null;
		// If execute was given no URL, no request is made and the result is code 301.
		if (params.length == 0) {
			errorCode = 301;
			errorMessage = "参数错误！";
		} else {
			try {
				String urlstr = params[0];
				SdkLog.verboseLog("url = " + urlstr);
				String content = HttpFetcher.request(urlstr, this.params,
						this.bitmaps);  //发出请求
				// Empty content leaves result null without setting an error, so the callback gets
				// onError with code 0 and a null message. A parser returning null ends the same
				// way.
				if (!StringUtil2.isEmpty(content)) {
					SdkLog.verboseLog("content = " + content);
					result = responseParser.parse(content);  //处理结果
				}
			} catch (Exception e) {
				Logger2.logException(e);
				// Any exception from the request or the parser is logged and reported as code 302.
				errorCode = 302;
				errorMessage = "服务器繁忙，请稍后再试";
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(T result) {  //主线程
		if (progressView != null)
			progressView.close();
		if (result != null)
			callback.onSuccess(result);
		else
			callback.onError(errorCode, errorMessage);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		SdkLog.debugLog("onCancelled");
		if (progressView != null)
			progressView.close();
	}

	/**
	 * On a mobile connection with a system default proxy host, routes the HttpClient through that
	 * proxy; other network types leave the client unchanged.
	 */
	private static void applyProxy(Context context, HttpClient httpClient) {
		ConnectivityManager cm = ((ConnectivityManager) context
				.getSystemService("connectivity"));

		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			int type = info.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				if (proxyHost != null && proxyPort >= 0) {
					HttpHost proxy = new HttpHost(proxyHost, proxyPort);
					httpClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}
		}
	}

	/**
	 * Reads until end of stream in 1024-byte chunks, closes the input, and returns every byte read
	 * as one array.
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		inStream.close();
		return outSteam.toByteArray();
	}

}
