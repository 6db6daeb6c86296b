/*
 * Initialises the TeaAgent SDK, then forwards the user ID and resume and pause lifecycle calls to
 * it. Two static flags gate the calls: enabled switches the whole wrapper off, and initialized is
 * set only after init succeeds. That second flag keeps later calls from reaching an SDK that was
 * never set up, so init must run first.
 */
package mobi.zendanix.tj.analytics;

import android.content.Context;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;

import mobi.zendanix.tj.util.Logger2;

/**
 * 头条统计数据
 */
public class TouTiaoAnalytics {

    public static boolean enabled = true;

    /**
     * Stays false if enabled was off during init or if TeaAgent.init threw; in either case every
     * later call is silently skipped.
     */
    public static boolean initialized = false;

    public static void init(Context context, String ttAppName, int ttId) {
        try {
            if (enabled) {
                Logger2.logDebug("头条激活统计");
                TeaAgent.init(TeaConfigBuilder.create(context)
                        .setAppName(ttAppName)
                        .setChannel("toutiao")
                        .setAid(ttId)
                        .createTeaConfig());
                // Debug mode is switched on after every successful init; no other condition is
                // checked.
                TeaAgent.setDebug(true);
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserUniqueID(String userUniqueId) {
        try {
            if (enabled && initialized) {
                TeaAgent.setUserUniqueID(userUniqueId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Context context) {
        try {
            if (enabled && initialized) {
                TeaAgent.onResume(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(Context context) {
        try {
            if (enabled && initialized) {
                TeaAgent.onPause(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
