package com.veldezo.zendanix.sdk.strongupdate.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.DownloadWebView;

/**
 * 0 无网络, 1 wifi, 2 移动网络, 3 其他
 */
public class NetworkTypeUtil {

    public static int getNetworkType(Context context) {
        return DownloadWebView.getNetworkType(context);
    }
}
