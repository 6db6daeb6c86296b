/*
 * Thin guarded wrappers around the TrackingIO SDK for initialisation, account registration and
 * login success. Each call runs only while enabled is true, and it catches and prints any
 * exception so the app keeps running.
 */
package mobi.zendanix.tj.analytics;

import android.content.Context;

import com.reyun.sdk.TrackingIO;

import mobi.zendanix.tj.util.Logger2;

/**
 * 热云数据
 */
public class ReyunAnalytics {

    /**
     * Checked on every call, so turning it off stops all three forwards at once.
     */
    public static boolean enabled = true;

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        try {
            if (enabled) {
                Logger2.logDebug("热云激活统计");
                TrackingIO.initWithKeyAndChannelId(context, appKey, channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The account ID is forwarded as given; null or empty values are not filtered here.
     */
    public static void setRegisterWithAccountID(String accountID) {
        try {
            if (enabled) {
                Logger2.logDebug("热云注册统计");
                TrackingIO.setRegisterWithAccountID(accountID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLoginSuccessBusiness(String accountID) {
        try {
            if (enabled) {
                Logger2.logDebug("热云登录统计");
                TrackingIO.setLoginSuccessBusiness(accountID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
