/*
 * Reports SDK funnel events, such as game start, init or error state, login and registration pages
 * and the result after login, by posting form-encoded parameters to fixed endpoints, each built on
 * GameSdkCore.buildCommonParams(). Every report goes through post, which starts an HttpPostTask
 * whose callback ignores both success and error, so nothing is retried or surfaced. Account and
 * password format errors are counted in PrefsStore and attached to the next onLogin report, which
 * then resets both counts to zero. Static helpers also read the version name, the operator label
 * from the subscriber id and total memory from /proc/meminfo.
 */
package com.veldezo.zendanix.sdk.app.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.veldezo.zendanix.sdk.app.stats.OnlineResponse;
import com.veldezo.zendanix.sdk.app.stats.parser.SubmitResultParser;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.util.StringUtil2;
import com.veldezo.zendanix.sdk.util.DeviceInfo;
import com.veldezo.zendanix.sdk.util.PrefsStore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

/**
 * Sdk数据统计工具类。
 */
public class StatisticsTracker {

    /**
     * Created lazily in getInstance; the constructor does nothing with the Context it receives.
     */
    private static StatisticsTracker instance;


    private static DeviceInfo statLogger;

    private ActivityManager activityManager = null;

    public static int startCount = 0;
    private Handler handler = new Handler();

    private int gameStartState = 0;
    private int gameInitState = 0;
    private int loginPageState = 0;
    private int fastClickRegState = 0;

    private int regPageState = 0;
    private int fastRegState = 0;
    private int afterRegLoginState = 1;

    //输入格式错误次数
    public static final String KEY_ACCOUNT_FORMAT_ERROR = "account_format_error";
    public static final String KEY_PASSWORD_FORMAT_ERROR = "password_format_error";

    //统计地址
    private static final String URL_START_GAME = "http://tj.gamesdk.example/api/logs/start_game";
    private static final String URL_GAME_INIT = "http://tj.gamesdk.example/api/logs/game_init";
    private static final String URL_LOGIN_PAGE = "http://tj.gamesdk.example/api/logs/login_page";
    private static final String URL_FAST_CLICK_REG = "http://tj.gamesdk.example/api/logs/fast_click_reg_button";

    private static final String URL_REG_PAGE = "http://tj.gamesdk.example/api/logs/reg_page";
    private static final String URL_FAST_REG_STATE = "http://tj.gamesdk.example/api/logs/fast_reg_state";
    private static final String URL_AFTER_REG_LOGIN_STATE = "http://tj.gamesdk.example/api/logs/after_reg_login_state";


    private StatisticsTracker(Context context) {

    }

    /**
     * Double-checked creation under the class lock; after the first call, the same instance is
     * returned whatever Context is passed.
     */
    public static StatisticsTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsTracker.class) {
                if (instance == null) {
                    instance = new StatisticsTracker(context);
                }
            }
        }
        return instance;
    }


    public void onAppStart(final Context context) {
        // Sends only the common parameters, with no event-specific fields.
        post(context, URL_START_GAME, GameSdkCore.buildCommonParams());
    }


    /**
     * Adds reason and state, the state as decimal text, to the common parameters and posts to the
     * game-init endpoint; onError reuses this path, so errors and init events share one endpoint.
     * Example: onEvent(ctx, "init", 2) adds reason=init and state=2.
     */
    public void onEvent(final Context context, final String source, final int state) {
        HashMap<String, String> params = GameSdkCore.buildCommonParams();
        params.put("reason", source);
        params.put("state", "" + state);
        post(context, URL_GAME_INIT, params);
    }


    public void onLoginPage(Context context) {
        post(context, URL_LOGIN_PAGE, GameSdkCore.buildCommonParams());
    }

    public void onRegPage(Context context) {
        post(context, URL_REG_PAGE, GameSdkCore.buildCommonParams());
    }

    public void onFastRegState(Context context) {
        post(context, URL_FAST_REG_STATE, GameSdkCore.buildCommonParams());
    }

    private void post(Context context, String url, HashMap<String, String> params) {
        // The response is parsed by SubmitResultParser, but both callbacks are empty, so callers
        // learn nothing of the outcome; params are encoded by StringUtil2.encodeParams before
        // execute.
        HttpPostTask<OnlineResponse> request = new HttpPostTask<OnlineResponse>(context, null, new SubmitResultParser(),
                new ResponseCallback<OnlineResponse>() {
                    @Override
                    public void onSuccess(OnlineResponse result) {
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }
                });
        request.execute(url, StringUtil2.encodeParams(params));
    }


    // 输入错误次数重置
    private void resetFormatErrors(final Context context) {
        // Each call builds a new PrefsStore for the Context; both counters are set to 0 rather
        // than removed.
        PrefsStore.create(context).putInt(KEY_ACCOUNT_FORMAT_ERROR, 0);
        PrefsStore.create(context).putInt(KEY_PASSWORD_FORMAT_ERROR, 0);
    }

    // 用户名输入错误次数++
    public void countAccountError(Context context) {
        // Read-modify-write of the stored counter: a missing key reads as 0, so the first error
        // stores 1.
        PrefsStore.create(context).putInt(KEY_ACCOUNT_FORMAT_ERROR,
                PrefsStore.create(context).getInt(KEY_ACCOUNT_FORMAT_ERROR, 0) + 1);
    }

    // 密码输入错误次数++
    public void countPasswordError(Context context) {
        PrefsStore.create(context).putInt(KEY_PASSWORD_FORMAT_ERROR,
                PrefsStore.create(context).getInt(KEY_PASSWORD_FORMAT_ERROR, 0) + 1);
    }


    /**
     * Both error counters are read into the report before they are reset, so the counts sent cover
     * errors since the previous onLogin. Example: two account errors and no password errors send
     * account_format_error=2 and password_format_error=0.
     */
    public void onLogin(Context context, String account, String coreUser, int isAccountRepeat, String reason, int state) {
        HashMap<String, String> params = GameSdkCore.buildCommonParams();
        params.put("login_account", account);
        params.put("core_user", coreUser);
        params.put("is_account_repeat", "" + isAccountRepeat);
        params.put("reason", reason);
        params.put("state", "" + state);
        params.put(KEY_ACCOUNT_FORMAT_ERROR, "" + PrefsStore.create(context).getInt(KEY_ACCOUNT_FORMAT_ERROR, 0));
        params.put(KEY_PASSWORD_FORMAT_ERROR, "" + PrefsStore.create(context).getInt(KEY_PASSWORD_FORMAT_ERROR, 0));
        // Must stay after the two reads above; moved earlier, every report would send 0. The reset
        // happens before the post runs, so it does not depend on the upload succeeding.
        resetFormatErrors(context);
        post(context, URL_AFTER_REG_LOGIN_STATE, params);
    }


    public void onError(Context context, String reason, int state) {
        onEvent(context, reason, state);
    }


    /**
     * Returns null when the package cannot be found; the exception is only printed.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Looks up this package's ApplicationInfo through the application context and returns its
     * label cast to String.
     */
    public String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);

        return applicationName;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorStr = null;

        // getSubscriberId is a permission-guarded platform call, so this method can throw when the
        // app lacks that permission.
        String IMSI = tm.getSubscriberId();

        // A null or empty id gives null, and so does an id that matches none of the prefixes
        // below.
        if (IMSI == null || IMSI.equals(""))
            return null;

        // Matching is by prefix only: three prefixes map to the first label and one each to the
        // other two.
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
            operatorStr = "移动";

        } else if (IMSI.startsWith("46001")) {
            operatorStr = "联通";

        } else if (IMSI.startsWith("46003")) {
            operatorStr = "电信";
        }
        return operatorStr;
    }

    /**
     * 获取系统总内存，单位MB。
     *
     * @param context
     * @return
     */
    public static String getTotalMemory(Context context) {
        String str1 = "/proc/meminfo";// android系统内存信息文件
        String str2;
        String array1 = null;
        int num = 0;

        // Takes the second whitespace-separated token of the first line of /proc/meminfo, a
        // kilobyte count, and rounds it up to whole MB. Example: 3891452 kB / 1024 = 3800.25, ceil
        // gives 3801, returned as "3801MB". If reading fails, array1 stays null and "0MB" is
        // returned.
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            array1 = str2.split("\\s+")[1];
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (array1 != null) {
            Float memNum = Float.valueOf(array1);
            num = (int) Math.ceil(new Float(memNum / 1024).doubleValue());
        }

        SdkLog.debugLog("总运存--->>>" + num + "MB");
        return num + "MB";
    }


}
