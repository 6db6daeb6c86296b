/*
 * Downloads one image in the background through HttpFetcher.fetchBitmap and delivers the Bitmap to
 * a callback on the main thread. An optional overlay is shown before the download and closed after
 * it or on cancel. A null bitmap selects onError, with whatever errorCode and errorMessage the
 * background step set. The task checks no network type itself, and any URL handling is left to
 * fetchBitmap.
 */
package com.veldezo.zendanix.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.widget.Overlay;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public class ImageLoadTask extends AsyncTask<String , Integer, Bitmap> {

    private Overlay progressView;

    private ResponseCallback<Bitmap> callback;
    private Context context;

    private int errorCode;
    private String errorMessage;

    public ImageLoadTask(Context context,
                          Overlay progressView, ResponseCallback<Bitmap> callBack) {

        this.context = context;
        this.progressView = progressView;
        this.callback = callBack;

    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    protected void onPreExecute() {

        if (progressView != null)
            progressView.show();

    }

    /**
     * params[0] is the image URL; any further entries are ignored.
     */
    protected Bitmap loadBitmap(String... params) {

        if (params.length == 0) {
            errorCode = 301;
            errorMessage = "参数错误！";

            return null;
        }

        try {
            String urlstr = params[0];
            SdkLog.verboseLog("url = " + urlstr);

            Bitmap pic = HttpFetcher.fetchBitmap(urlstr);

            // This returns without setting any error, so onError then gets 0 and null.
            if (pic == null) {
                SdkLog.debugLog("图片404");
                return null;
            }

            return pic;

        } catch (Exception e) {
            // Exceptions from fetching or decoding are logged and reported as 302.
            Logger2.logException(e);
            errorCode = 302;
            errorMessage = "网络错误，网络不给力";
        }
        return null;
    }

    /**
     * Runs on the main thread after loadBitmap; both branches call the callback, so it must be
     * non-null.
     */
    protected void onPostExecute(Bitmap response) {

        if (progressView != null)
            progressView.close();

        if (response != null)
            callback.onSuccess(response);
        else
            callback.onError(errorCode, errorMessage);

    }

    /**
     * After cancel the callback is not called; only the overlay closes.
     */
    protected void onCancelled() {
        super.onCancelled();
        SdkLog.debugLog("onCancelled");

        if (progressView != null)
            progressView.close();
    }

    /**
     * Points the client at the system default proxy when the active network is available and
     * mobile. It has no null checks, so context must be non-null and must provide the connectivity
     * service.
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
        // Copies the stream in 1 KB chunks until read returns -1, then closes the stream and
        // returns every byte in one array. A 3000-byte stream could arrive as 1024, 1024 and 952
        // bytes; an empty stream gives a zero-length array.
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
