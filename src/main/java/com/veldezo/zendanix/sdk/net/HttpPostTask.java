/*
 * Runs one HTTP POST off the main thread and hands the parsed result to a callback on the main
 * thread. onPreExecute shows the optional overlay. doPost checks the input and the network, sends
 * the body through a client that may use a proxy, unzips gzip replies and parses a non-empty body.
 * onPostExecute then closes the overlay and calls onSuccess or onError. Failures are stored in
 * errorCode and errorMessage during the background step and read afterwards, so a null result is
 * what selects the error path.
 */
package com.veldezo.zendanix.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.widget.Overlay;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.util.DeviceInfoProvider;
import com.veldezo.zendanix.sdk.util.Logger2;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPostTask<T> extends AsyncTask<String , Integer, T> {
    
    private Overlay progressView;
    
    private ResponseParser<T> responseParser;
    
    private ResponseCallback<T> callback;
    private Context context;
    
    /**
     * Written by doPost on the worker thread and read in onPostExecute; AsyncTask runs these in
     * order. When the body is empty or the parser returns null, no error is set, so onError
     * receives 0 and null.
     */
    private int errorCode;
    private String errorMessage;
    
    public HttpPostTask(Context context,
                        Overlay progressView,
                        ResponseParser<T> responseParser,
                        ResponseCallback<T> callBack) {
        this.context = context;
        this.progressView = progressView;
        this.responseParser = responseParser;
        this.callback = callBack;
    }
    
    /**
     * Leaves progressView null; setProgressView must be called before execute for the overlay to
     * be shown.
     */
    public HttpPostTask(Context context,
    		ResponseParser<T> responseParser,
    		ResponseCallback<T> callBack) {
    	this.context = context;
    	this.responseParser = responseParser;
    	this.callback = callBack;
    }

    public void setProgressView(Overlay progressView){
    	this.progressView = progressView;

	}

    @Override
    protected T doInBackground(String... params) {
        return doPost(params);
    }
    
    protected void onPreExecute() {
        
        if (progressView != null)
            progressView.show();
    }
    
    /**
     * params[0] is the URL and params[1] the optional body; the body is read only when exactly two
     * entries are given, so three or more entries send an empty POST.
     */
    protected T doPost(String... params) {
    	// 如果用户取消
    	if (isCancelled()) {
    		// After cancel, returning null makes AsyncTask call onCancelled instead of
    		// onPostExecute; the same check is repeated after the response arrives and again
    		// before the body is read.
    		return null;
    	}

        if (params.length == 0) {
            errorCode = 301;
            errorMessage = "参数错误！";
            return null;
        }
        
        // 0: 无可用网络
        if (DeviceInfoProvider.getDeviceInfo(context).getNetworkType() == 0) {
            // Reports 302 without opening a connection.
            errorCode = 302;
            errorMessage = "网络不给力，请检查您的网络设置";
            return null;
        }
        
        try {
            String urlstr = params[0];
            String post = null;
            if (params.length == 2) {
            	post = params[1];
            }
            
            SdkLog.verboseLog("url = " + urlstr + "\npost = " + post);

            // A new client is built for each call, and applyProxy runs before execute, so a
            // mobile-network proxy applies to this request.
            HttpClient client = new DefaultHttpClient();

            applyProxy(context, client);// 设置代理信息

            HttpParams param = client.getParams();//设置连接超时和 Socket 超时
            // Both limits are 30 seconds; a timeout throws and is caught below, which reports it
            // as error 302.
            HttpConnectionParams.setConnectionTimeout(param, 30000);//连接时间30s  
            HttpConnectionParams.setSoTimeout(param, 30000);//数据传输时间30s  
            // Redirects are not followed, so a 3xx reply reaches the status check below, and its
            // code is reported: a 302 redirect gives onError(302, ...).
            HttpClientParams.setRedirecting(param, false);//设置禁止重定向
            
            // The request goes to the URL returned by ServerRoute.rewrite, not to params[0]
            // directly.
            HttpPost postItem = new HttpPost(ServerRoute.rewrite(urlstr));
            
            postItem.setHeader( "Accept", "*/*" );
            postItem.setHeader( "Accept-Charset", "UTF-8,*;q=0.5" );
            postItem.setHeader( "Accept-Encoding", "gzip,deflate" );
            postItem.setHeader( "Accept-Language", "zh-CN" );
            postItem.setHeader( "User-Agent", "ZendanixSDK" );
            postItem.setHeader("Content-Type", "application/x-www-form-urlencoded");

            // The body is sent as UTF-8 bytes under the form content type; with no body, the POST
            // is sent with no entity.
            if (post != null) {
                HttpEntity postEntify = new ByteArrayEntity(post.getBytes("UTF-8"));
                postItem.setEntity(postEntify);
            }

            HttpResponse localHttpResponse = client.execute(postItem);
            
            // 如果用户取消
            if (isCancelled()) {
            	return null;
            }
            
            // Only status 200 is parsed; any other status becomes errorCode, so for example a 500
            // reply gives onError(500, ...).
            if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity localHttpEntity = localHttpResponse.getEntity();
                // Gzip is detected from the Content-Encoding header elements, ignoring case, and
                // only then is the entity wrapped in GzipEntity; otherwise the body is read as is.
                Header contenceEncoding = localHttpEntity.getContentEncoding();
                if(contenceEncoding != null){
                    for(HeaderElement element : contenceEncoding.getElements()){
                        if(element.getName().equalsIgnoreCase("gzip")){
                            localHttpEntity = new GzipEntity(localHttpResponse.getEntity());
                            break;
                        }
                    }
                }
                
                // 如果用户取消
                if (isCancelled()) {
                	return null;
                }
                
                // EntityUtils reads the whole body into one string; if the reply declares no
                // charset, it falls back to ISO-8859-1.
                String response = EntityUtils.toString(localHttpEntity);
                
                SdkLog.verboseLog("response = " + response);

                // An empty body returns null without setting an error.
                return !StringUtil2.isEmpty(response) ? responseParser.parse(response) : null;

            } else {
                errorCode = localHttpResponse.getStatusLine().getStatusCode();
                errorMessage = "服务器繁忙，请稍后再试";
            }

        } catch (Exception e) {
            // Any exception, including a timeout or one thrown by the parser, is logged and mapped
            // to 302.
            Logger2.logException(e);
            errorCode = 302;
            errorMessage = "服务器繁忙，请稍后再试";
        }
        return null;
    }
    
    /**
     * Runs on the main thread. It closes the overlay first and then calls exactly one callback
     * method, so callback must be non-null.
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
     * Called instead of onPostExecute after cancel, so the callback is not invoked; only the
     * overlay is closed.
     */
    protected void onCancelled() {
        super.onCancelled();
        SdkLog.debugLog("onCancelled");
        
        if (progressView != null)
            progressView.close();
    }
    
    /**
     * Routes the client through the system default proxy, but only when the active network is
     * available and mobile and a host with a non-negative port is set; otherwise the client
     * connects directly. A null context or a missing connectivity service skips this step.
     */
    private static void applyProxy(Context context, HttpClient client){
    	if(context == null){
        	SdkLog.debugLog("HTTP context==null");
        	return ; 
        }
        
        Object serviceTem = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(serviceTem == null){
        	SdkLog.debugLog("HTTP (context.getSystemService(Context.CONNECTIVITY_SERVICE)) == null");
        	return ; 
        }
        
        ConnectivityManager localConnectivityManager = (ConnectivityManager)
        		serviceTem;

        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();

        if ((localNetworkInfo != null)
                && (localNetworkInfo.isAvailable())
                && (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();

            if ((proxyHost != null)
                    && (proxyPort >= 0)) {
                HttpHost localHttpHost = new HttpHost(proxyHost, proxyPort);
                // Sets the HttpClient default-proxy route parameter, so every request from this
                // client goes through the proxy.
                client.getParams().setParameter("http.route.default-proxy", localHttpHost);
            }
        }
    }
    
}
