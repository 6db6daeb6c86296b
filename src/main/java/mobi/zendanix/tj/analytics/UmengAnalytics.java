/*
 * Forwards activity resume and pause to MobclickAgent while the static enabled switch is on,
 * printing and swallowing any exception. Unlike the other wrappers, it logs nothing itself.
 */
package mobi.zendanix.tj.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalytics {

    public static boolean enabled = true;

    public static void onResume(Context context) {
        try {
            if (enabled) {
                MobclickAgent.onResume(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(Context context) {
        try {
            if (enabled) {
                MobclickAgent.onPause(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
