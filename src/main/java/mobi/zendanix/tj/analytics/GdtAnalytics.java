/*
 * Forwards app lifecycle and conversion events to the GDTTracker SDK: initialisation, activation,
 * session start and end, registration and payment. Every method checks the shared static enabled
 * switch first, then prints and swallows any exception, so a tracking failure never reaches the
 * caller.
 */
package mobi.zendanix.tj.analytics;

import android.content.Context;

import com.qq.e.track.GDTTracker;

import mobi.zendanix.tj.util.Logger2;

/**
 * 腾讯广点通
 */
public class GdtAnalytics {

    /**
     * Public and mutable. Setting it to false turns every method below into a no-op, and each call
     * reads it again rather than only once.
     */
    public static boolean enabled = true;

    public static void init(Context context) {
        try {
            if (enabled) {
                Logger2.logDebug("广点通初始化");
                GDTTracker.init(context, "UNIONANDROID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void activateApp(Context context) {
        try {
            if (enabled) {
                Logger2.logDebug("广点通激活统计");
                GDTTracker.activateApp(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSessionStart(Context context) {
        try {
            if (enabled) {
                Logger2.logDebug("广点通会话开始");
                GDTTracker.onSessionStart(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSessionEnd(Context context) {
        try {
            if (enabled) {
                Logger2.logDebug("广点通会话结束");
                GDTTracker.onSessionEnd(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRegister(Context context) {
        try {
            if (enabled) {
                Logger2.logDebug("广点通注册统计");
                GDTTracker.logEvent(context, "MOBILEAPP_REGISTER");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The money value is passed through unchanged as the value of the fixed cost event, with no
     * conversion or range check here.
     */
    public static void onPay(Context context, int money) {
        try {
            if (enabled) {
                Logger2.logDebug("广点通付费统计");
                GDTTracker.logEvent(context, "MOBILEAPP_COST", money);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
