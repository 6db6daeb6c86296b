/*
 * WebView that loads a page by GET or, when post data is given, by POST, with caching and web
 * storage turned off. Downloads the page starts are handed to a download service. On Wi-Fi this
 * happens straight away; otherwise it waits until the user accepts a data-charge warning dialog.
 */
package com.veldezo.zendanix.sdk.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.dialog.DownloadDialog;
import com.veldezo.zendanix.sdk.util.DownloadHelper;

import mobi.zendanix.sdk.util.StringUtil;

import org.apache.http.util.EncodingUtils;

/**
 * 自定义WebView
 *
 */
public class DownloadWebView extends WebView
{

    private static final String CACHE_PATH = "/webcache";
    private String url;
    private String postData;
    private boolean initialized;
    public static final boolean ENABLE_DOWNLOAD = true;
    private Context mContext ;

    public DownloadWebView(Context context) {
        super(context);
        mContext = context ;
    }

    public DownloadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context ;
    }

    /**
     * Stores the target and reapplies all settings on each call, so a later call replaces the
     * client, history and download listener.
     */
    public void loadPage(final String url, final String postData)
    {
        this.url = url;
        this.postData = postData;

        configureAndLoad();
    }

    private void configureAndLoad()
    {
        // A plain WebViewClient keeps link navigation inside this view instead of handing URLs to
        // another app.
        setWebViewClient(new WebViewClient());

        clearHistory();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setDomStorageEnabled(false);
        getSettings().setDatabaseEnabled(false);
        getSettings().setAppCacheEnabled(false);



        if(ENABLE_DOWNLOAD){

            setDownloadListener(new DownloadStartListener());
        }


        // An empty post data string selects a plain GET; otherwise its bytes become the POST body.
        if (StringUtil.isEmpty(postData))
        {
            loadUrl(url);
        }
        else
        {

            postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
        }
    }


    /**
     * Maps the active network to 0 for none or not connected, 1 for Wi-Fi, 2 for mobile and 3 for
     * any other type. Reading the active network needs the network-state permission.
     */
    public static int getNetworkType(Context context)
    {
        //类型 从上到下分别是   无网络   wifi       2G,3G,4G网络 未知网络
        final int[] NET_TYPES = new int[]{0,  1, 2, 3};

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo      networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo==null || !networkInfo.isConnected()) {// 没有任何网络
            return NET_TYPES[0];
        }

        int type =networkInfo.getType();
        if(type == ConnectivityManager.TYPE_WIFI){
            return NET_TYPES[1];//wifi
        }else if(type == ConnectivityManager.TYPE_MOBILE){
            return NET_TYPES[2];//移动网络
        }
        return NET_TYPES[3];

    }



    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            SdkLog.debugLog("onDownloadStart url "+url);

            // Only type 1 downloads without asking; no network (0) and other types (3) also get
            // the mobile-data warning.
            int netType = getNetworkType(mContext);
            if(netType==1){
                DownloadHelper.startServiceDownload(getContext(), url);
            }else{

                final DownloadDialog noticeDialog = new DownloadDialog(mContext,"温馨提示","您目前处于2G/3G/4G网络，继续下载将产生流量费用，是否继续下载？");
                noticeDialog.show();


                // The listener is attached after show, and in this code only the continue button
                // starts the download.
                noticeDialog.getContinueButton().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        noticeDialog.dismiss();
                        DownloadHelper.startServiceDownload(getContext(), url);
                    }
                });


            }


        }

    }

}
