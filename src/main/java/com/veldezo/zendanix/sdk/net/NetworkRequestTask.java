/*
 * Performs a GET in the background, optionally over a given Network, and passes the parsed
 * non-empty body to a callback on the main thread. onPreExecute posts the overlay's show through a
 * Handler. doRequest checks the input and connectivity, then calls fetchContent, which opens the
 * connection, reads a 200 body through HttpFetcher and follows a 302 by calling itself.
 * onPostExecute closes the overlay and calls onSuccess or onError. Errors are carried from the
 * background step to the callback in errorCode and errorMessage.
 */
package com.veldezo.zendanix.sdk.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;
import android.os.Handler;

import com.veldezo.zendanix.sdk.widget.Overlay;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.util.DeviceInfoProvider;
import com.veldezo.zendanix.sdk.util.Logger2;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

/**
 * 获取网络服务信息
 */
public class NetworkRequestTask<T> extends AsyncTask<String , Integer, T> {

    private Overlay progressView;
    private ResponseParser<T> responseParser;
    private ResponseCallback<T> callback;
    private Context context;

    private int errorCode;
    private String errorMessage;

    /**
     * Created with the Looper of the thread that builds the task, so the task must be built on a
     * thread that has one, normally the main thread; show() is posted to that thread.
     */
    private Handler handler = new Handler();

    /**
     * Read on every fetchContent call, including redirect follow-ups, so all hops use the same
     * Network.
     */
    private Network network;

    /**
     * 构造一个Response任务
     *
     * @param context   上下文
     * @param responseParser    返回数据处理接口
     * @param callBack  网络回调
     * @param network 指定网络接口，为null时使用默认接口
     */
    public NetworkRequestTask(Context context,
                              ResponseParser<T> responseParser,
                              ResponseCallback<T> callBack,
                              Network network) {

        this.context = context;
        this.responseParser = responseParser;
        this.callback = callBack;
        this.network = network;

    }

    /**
     * 设置显示提示信息
     *
     * @param progressView  对话框处理
     */
    public void setProgressView(Overlay progressView){
        this.progressView = progressView;
    }

    @Override
    protected T doInBackground(String... params) {
        return doRequest(params);
    }

    protected void onPreExecute() {

        if (progressView != null){

            // show() is posted rather than called at once, so it runs on a later pass of the
            // Handler's looper, possibly after doRequest has started.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NetworkRequestTask.this.progressView.show();
                }
            });

        }

    }

    /**
     * params[0] is the URL; further entries are ignored, because the request has no body.
     */
    protected T doRequest(String... params) {

        if (params.length == 0) {
            errorCode = 301;
            errorMessage = "参数错误！";

            return null;
        }

        // 0: 无可用网络
        if(DeviceInfoProvider.getDeviceInfo(context).getNetworkType()
                == 0){
            // A network type of 0 ends the request with 302 before any connection is made.
            errorCode = 302;
            errorMessage = "网络不给力，请检查您的网络设置";

            return null;

        }

        try {
            String urlstr = params[0];
            SdkLog.verboseLog("url = " + urlstr);

            String response = fetchContent(urlstr);

            SdkLog.verboseLog("response = " + response);

            // An empty body returns null without setting an error. A reply that is neither 200 nor
            // 302 leaves content empty, so a 404 ends in onError(0, null).
            if(!StringUtil2.isEmpty(response))
                return this.responseParser.parse(response);

        } catch (Exception e) {
            Logger2.logException(e);
            errorCode = 302;
            errorMessage = "服务器繁忙，请稍后再试";
        }
        return null;
    }

    /**
     * Network.openConnection is an API 21 call, so the lint check for newer APIs is suppressed
     * here.
     */
    @SuppressLint("NewApi")
    private String fetchContent(String urlstr) throws IOException {

        // Every URL, including a redirect target, passes through ServerRoute.rewrite first.
        URL url = new URL(ServerRoute.rewrite(urlstr));
        HttpURLConnection urlConnection;

        if(network == null){
            urlConnection = (HttpURLConnection) url.openConnection();
        }else{
            urlConnection = (HttpURLConnection) network.openConnection(url);
        }

        // Connect and read limits are 10 seconds each; a timeout throws IOException, which
        // doRequest maps to 302.
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);
        // A GET with a form Content-Type header and no body.
        urlConnection.setRequestMethod("GET");

        urlConnection.setRequestProperty( "Accept", "*/*" );
        urlConnection.setRequestProperty( "Accept-Charset", "UTF-8,*;q=0.5" );
        urlConnection.setRequestProperty( "Accept-Encoding", "gzip,deflate" );
        urlConnection.setRequestProperty( "Accept-Language", "zh-CN" );
        urlConnection.setRequestProperty( "User-Agent", "Android ZendanixSDK" );
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        String content = "";

        // getResponseCode sends the request and waits for the status line; only a 200 body is
        // read.
        if(urlConnection.getResponseCode() == 200){
            content = HttpFetcher.readContent(urlConnection);
        }else if(urlConnection.getResponseCode() == 302){
            // HttpURLConnection follows same-protocol redirects by default, so a 302 usually
            // reaches this point only when it was not followed, such as a switch from http to
            // https. The Location target is then fetched by recursion, through the same Network
            // and the same rewrite.
            String newurl = urlConnection.getHeaderField("Location");
            content = fetchContent(newurl);
        }

        return content;
    }

    /**
     * Closes the overlay directly, although its show was posted; both branches call the callback,
     * so it must be set.
     */
    protected void onPostExecute(T response) {

        if (progressView != null)
            progressView.close();

        if (response != null)
            callback.onSuccess(response);
        else
            callback.onError(errorCode, errorMessage);

    }

    /**
     * doRequest has no isCancelled checks, so the request runs until it returns; its result is
     * then dropped and only the overlay is closed.
     */
    protected void onCancelled() {
        super.onCancelled();
        SdkLog.debugLog("onCancelled");

        if (progressView != null)
            progressView.close();
    }

    /**
     * Sets the system default proxy on an HttpClient when the active network is available and
     * mobile with a host and a non-negative port. context must be non-null.
     */
    private static void applyProxy(Context context, HttpClient client){

        ConnectivityManager localConnectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();

        if ((localNetworkInfo != null)
                && (localNetworkInfo.isAvailable())
                && (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();

            if ((proxyHost != null)
                    && (proxyPort >= 0)) {
                HttpHost localHttpHost = new HttpHost(proxyHost, proxyPort);
                client.getParams().setParameter("http.route.default-proxy", localHttpHost);
            }
        }
    }

    /**
     * 从输入流中获取字节数组
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        // Reads to the end of the stream in 1 KB chunks, closes it, and returns all bytes in one
        // array; an empty stream gives a zero-length array.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while( (len=inStream.read(buffer)) != -1){
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }

}
