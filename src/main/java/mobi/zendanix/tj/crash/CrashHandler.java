/*
 * Installs itself as the process-wide uncaught-exception handler; when a thread dies it reduces
 * the throwable's printed trace to a short exception name and a trimmed stack head, sends them
 * through NetMethod.reportCrash, then hands the exception to the handler that was in place before
 * init. uncaughtException blocks re-entry and does the chaining, handleException builds and sends
 * the report, and parseStackTrace takes the name from the first "Caused by:" line or, failing
 * that, from the last line containing "Exception". exceptionName and stackHead are instance state
 * written by parseStackTrace and read by handleException.
 */
package mobi.zendanix.tj.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import mobi.zendanix.tj.core.NetMethod;
import mobi.zendanix.tj.util.Logger2;

/**
 * UncaughtException处理类<br>
 * 实现了Thread.UncaughtExceptionHandler接口，当程序中有未被捕获的异常时，系统将会自动调用{@link #uncaughtException (Thread, Throwable)}
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * CrashHandler对象
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * TAG
     */
    private static final String TAG = "CustomCrashHandler";

    private static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    /**
     * The handler that was the default before init, kept so the crash can be passed on; null if
     * there was none.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context mContext;
    // 未捕捉到的异常信息
    private String stackTrace;

    private String stackHead = "";  // 异常栈的头 (异常栈上的前30行 及 每次捕获到Causedby行+30) 用于分板块
    private String exceptionName = ""; // 抛出的最后的异常类型
    private boolean crashEnable;

    private boolean handlingCrash;    // 是否正在处理异常，防止嵌套处理

    /**
     * 构造
     */
    private CrashHandler() {
        crashEnable = true;
        handlingCrash = false;
        stackTrace = "";
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The flag is never cleared, so only the first uncaught exception in the process is
            // reported; any later one returns here without reaching the earlier handler.
            if (handlingCrash) return; // 如果出现嵌套就不处理

            handlingCrash = true;
            // handleException always returns false, so whenever an earlier handler exists it runs
            // after reportCrash returns and a one-second pause.
            if (!handleException(ex) && defaultHandler != null) {
                // 如果用户没有处理则让系统默认的异常处理器来处理
                Thread.sleep(1000);

                defaultHandler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logVerbose("CustomCrashHandler inner Exception");
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // The full printed trace, including any cause sections, is parsed into exceptionName and
        // stackHead before reporting.
        stackTrace = getStackTraceString(ex); // 获取exception的所有栈

        parseStackTrace(stackTrace); // 解析异常类型及栈头

        NetMethod.requireInstance().reportCrash(exceptionName, stackHead, "");

        return false;
    }

    /**
     * 获取最后一个异常抛出点类的异常类型 及 其栈头30行
     *
     * @param exceptionString
     */
    private void parseStackTrace(String exceptionString) {

        try {

            // Empty input yields the generic RuntimeException name for both fields.
            if (TextUtils.isEmpty(exceptionString)) {
                exceptionName = "java.lang.RuntimeException";
                stackHead = exceptionName;
                return;
            }

            String arrayException[] = exceptionString.split("\n");
            if (arrayException == null) {
                exceptionName = "java.lang.RuntimeException";
                stackHead = exceptionName;
                return;
            }

            // At most the first 30 lines go into the head; a 12-line trace is copied whole.
            final int headLineNum = Math.min(arrayException.length, 30);

            for (int i = 0; i < headLineNum; i++)
                stackHead += arrayException[i] + "\n";

            boolean hasCausedby = false;
            int causedbyPose = -1;

            for (int i = 0; i < arrayException.length; i++) {
                String s = arrayException[i];

                // Only the first "Caused by:" line sets the name: the text after "Caused by: " up
                // to the end of the first "Exception" or "Error" in that line. For "Caused by:
                // java.io.IOException: closed" this gives "java.io.IOException".
                int index = s.indexOf("Caused by:");
                if (!hasCausedby && -1 != index) {
                    hasCausedby = true;
                    causedbyPose = i;

                    // When the cause line lies beyond the head, it and the next 29 lines are
                    // appended; a cause at index 40 adds indices 40 to 69, thirty lines in all.
                    if (i >= headLineNum)
                        stackHead += s + "\n";

                    int indexTail = s.indexOf("Exception");
                    if (-1 != indexTail) {
                        exceptionName = s.substring(index + "Caused by:".length() + 1, indexTail + "Exception".length());
                    } else {
                        indexTail = s.indexOf("Error");
                        if (-1 != indexTail) {
                            exceptionName = s.substring(index + "Caused by:".length() + 1, indexTail + "Error".length());
                        } else {
                            exceptionName = s.substring(index + "Caused by:".length() + 1);
                        }
                    }
                }

                if (hasCausedby && i >= headLineNum) {
                    if (i > causedbyPose && i < causedbyPose + 30)
                        stackHead += s + "\n";
                }

                // Until a cause line appears, each line containing "Exception" overwrites the name
                // with its text up to that word, so the last such line before any cause wins.
                if (!hasCausedby) {
                    index = s.indexOf("Exception");
                    if (-1 != index) {
                        exceptionName = s.substring(0, index + "Exception".length());
                    }
                }

            }

            if (TextUtils.isEmpty(stackHead)) {
                stackHead = "java.lang.RuntimeException";
            }

            // 去尾
            if (stackHead.endsWith("\n")) {
                stackHead = stackHead.substring(0, stackHead.length() - "\n".length());
            }

            if (TextUtils.isEmpty(stackHead)) {
                stackHead = "java.lang.RuntimeException";
            }

            // Caps the head at 8192 characters; names longer than 100 characters are likewise
            // replaced by the generic name below.
            if (stackHead.length() > 8192) {
                stackHead = stackHead.substring(0, 8192);
            }

            if (TextUtils.isEmpty(exceptionName)) {
                exceptionName = "java.lang.RuntimeException";
                return;
            }

            if (exceptionName.length() > 100) {
                exceptionName = "java.lang.RuntimeException";
            }

        } catch (Exception e) {
            e.printStackTrace();
            stackHead = "java.lang.RuntimeException";
            exceptionName = "java.lang.RuntimeException";
        }
    }

    /**
     * 初始化并设置该CrashHandler为程序的默认处理器
     *
     * @param ctx
     */
    public void init(Context ctx) {
        // Saves the current default handler before replacing it, so uncaughtException can pass
        // crashes on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        this.mContext = ctx;

        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    /**
     * 设置是否启用异常捕获
     *
     * @param crashEnable
     */
    public void setCrashEnable(boolean crashEnable) {
        this.crashEnable = crashEnable;
    }

    /**
     * is Crash Enable
     *
     * @return
     */
    public boolean isCrashEnable() {
        return crashEnable;
    }

    /**
     * 获取一些简单的信息,软件版本，手机版本，型号等信息存放在HashMap中
     *
     * @param context
     * @return
     */
    private HashMap<String, String> getDeviceInfo(Context context) {
        // Collects version name and code from the package, plus model, SDK level and product from
        // Build.
        HashMap<String, String> map = new HashMap<String, String>();
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("versionName", mPackageInfo.versionName);
        map.put("versionCode", "" + mPackageInfo.versionCode);

        map.put("MODEL", "" + Build.MODEL);
        map.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        map.put("PRODUCT", "" + Build.PRODUCT);

        return map;
    }

    /**
     * 将异常栈转为字符串并输出到日志
     *
     * @param throwable 异常信息
     */
    private String getStackTraceText(Throwable throwable) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        // printStackTrace writes the throwable and its cause chain, which is where the "Caused
        // by:" lines parsed above come from.
        throwable.printStackTrace(mPrintWriter);
        mPrintWriter.close();

        // Also logs the whole trace at error level under the class tag.
        Log.e(TAG, mStringWriter.toString());

        return mStringWriter.toString();
    }


    /**
     * @param ex
     * @return the stack trace entry data
     */
    private String getStackTraceString(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        sb.append(getStackTraceText(ex));
        return sb.toString();
    }


    /**
     * 根据时间毫秒值转化成时间
     *
     * @param milliseconds 毫秒值
     * @return {@link String}<br>
     * * “yyyy-MM-dd-HH-mm-ss”
     */
    private String formatTime(long milliseconds) {
        // Besides formatting, this sets the process-wide default time zone and the user.timezone
        // property, which changes every later date formatting in the process; output is year,
        // month, day, hour, minute and second joined by dashes.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String times = format.format(new Date(milliseconds));
        return times;
    }

}
