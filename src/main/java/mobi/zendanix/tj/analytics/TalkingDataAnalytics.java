/*
 * Wraps TalkingDataAppCpa for initialisation with an app ID and channel, and for registration and
 * login events keyed by account ID. Each method is gated by the static enabled flag and prints an
 * exception rather than throwing it.
 */
package mobi.zendanix.tj.analytics;

import android.content.Context;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import mobi.zendanix.tj.util.Logger2;

public class TalkingDataAnalytics {

    public static boolean enabled = true;

    /**
     * Nothing here stops the register and login wrappers from running before this; they only check
     * enabled.
     */
    public static void init(Context context, String td_appid, String td_channel) {
        try {
            if (enabled) {
                Logger2.logDebug("TD激活统计");
                TalkingDataAppCpa.init(context, td_appid, td_channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRegister(String accountID) {
        try {
            if (enabled) {
                Logger2.logDebug("TD注册统计");
                TalkingDataAppCpa.onRegister(accountID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onLogin(String accountID) {
        try {
            if (enabled) {
                Logger2.logDebug("TD登录统计");
                TalkingDataAppCpa.onLogin(accountID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
