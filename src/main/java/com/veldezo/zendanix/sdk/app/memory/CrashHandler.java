/*
 * Installs itself through init as the process-wide uncaught exception handler, keeping the
 * previous handler to call afterwards. On a crash it builds the full stack trace plus the stored
 * memory report. It writes that text to a timestamped file under crashLog on external storage when
 * mounted, condenses it into a summary and an exception name, and uploads those through
 * StatReporter. The memory text is the preference MemoryMonitor.logMemoryInfo writes under
 * KEY_CRASH_MEMORY, or "0" if it was never written.
 */
package com.veldezo.zendanix.sdk.app.memory;

import static com.veldezo.zendanix.sdk.app.analytics.AppConstants.KEY_CRASH_MEMORY;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.util.PrefsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 自定义CrashHandler
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 保存默认的出错处理handler.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Set in init together with installing the handler, so it is present whenever
     * uncaughtException runs through this instance.
     */
    private Context mContext;

    private static final String TAG = "CustomCrashHandler";

    //异常堆栈全文
    private String crashDetail = "";

    //异常摘要
    private String crashSummary = "";

    //异常type详细信息
    private String exceptionName = "";

    //默认sd卡地址
    private final static String storageDir = Environment.getExternalStorageDirectory().toString();

    /**
     * 实例持有一份单例模式，不需要同步处理。
     */
    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {

    }

    /**
     * 获取当前类实例
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException always returns false, so whenever a previous handler exists it is still
        // called after the crash has been logged and uploaded, or after logging it has failed.
        boolean handled = false;
        try {
            handled = handleException(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!handled && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }

    }


    /**
     * Order matters: saveCrashLog fills crashDetail, which parseStackTrace reads, and the upload
     * uses the name and summary that parseStackTrace sets. A null throwable skips all three steps.
     */
    private boolean handleException(Throwable ex) {
        boolean result = false;
        if (ex != null) {
            /*处理异常信息*/
            saveCrashLog(mContext, ex);

            /*从异常堆栈中截取比较有用的异常信息，并返回实际使用到的Exception*/
            parseStackTrace(crashDetail);

            /*将异常上传给后台*/
            StatReporter.requireInstance().uploadCrash(exceptionName, crashSummary, "");
        }
        return result;
    }

    /**
     * 解析堆栈信息，获取有用的crash摘要及Exception
     *
     * @param exceptionString
     */
    private void parseStackTrace(String exceptionString) {

        // Empty input takes the default name and summary and returns early, which also skips the
        // memory suffix added at the end.
        if (TextUtils.isEmpty(exceptionString)) {
            //异常信息为空
            exceptionName = "java.lang.RuntimeException";
            crashSummary = "java.lang.RuntimeException";
            return;
        }

        /*
         摘要取堆栈的前5行，再补上“Caused by:”所在行及其后的几行。
         */

        String[] arrayException = exceptionString.split("\n");
        // At most the first five lines go into the summary; a three-line trace contributes all
        // three.
        int headLineNum = Math.min(arrayException.length, 5);

        //提取摘要信息
        for (int i = 0; i < headLineNum; i++) {
            crashSummary = crashSummary + arrayException[i] + "\n";
        }

        //寻找是否有caused by 这个大块头，大块头的头部几行有用的信息
        boolean hasCausedby = false;
        int causedbyPose = -1;
        for (int i = 0; i < arrayException.length; i++) {
            String line = arrayException[i];

            //搜索Caused
            int index = line.indexOf("Caused by:");
            // Only the first "Caused by:" line counts; later ones are passed over because
            // hasCausedby stays true.
            if (!hasCausedby && -1 != index) {
                hasCausedby = true;
                causedbyPose = i;

                //如果headLineNum里面没有获取到，这里补上
                if (i >= headLineNum) {
                    // A cause line within the first five lines is already in the summary, so it is
                    // added only when it lies further down.
                    crashSummary = crashSummary + line + "\n";
                }

                //获取异常详情
                int indexTail = line.indexOf("Exception");
                if (-1 != indexTail) {
                    // The start index skips the label plus one character, the space after it. The
                    // end index runs through the suffix. Example: "Caused by: java.io.IOException:
                    // x" gives start 11 and yields "java.io.IOException".
                    exceptionName = line.substring("Caused by:".length() + index + 1, "Exception".length() + indexTail);
                } else {
                    int indexError = line.indexOf("Error");
                    if (-1 != indexError) {
                        exceptionName = line.substring("Caused by:".length() + index + 1, "Error".length() + indexError);
                    } else {
                        // With neither suffix, the rest of the line after the label is used,
                        // message included; the 100-character check below may replace it.
                        exceptionName = line.substring("Caused by:".length() + index + 1);
                    }
                }
            }

            // 大块头的头部几行有用的信息
            if (hasCausedby && i >= headLineNum && i > causedbyPose && i < causedbyPose + 5) {
                // Adds up to four lines after the cause line, counting only lines past the first
                // five, so nothing is added twice. Example: a cause at index 7 adds indices 8 to
                // 11; a cause at index 2 adds only 5 and 6.
                crashSummary = crashSummary + line + "\n";
            }

            // 如果没有上面的大块头，可根据“Exception”后缀获取原始发生的一级异常类名
            if (!hasCausedby) {
                // With no cause found, the name comes from the first line only, taken from
                // column 0 through the suffix.
                index = line.indexOf("Exception");
                if (i == 0 && -1 != index) {// Exception
                    exceptionName = line.substring(0, "Exception".length() + index);
                }
            }

        }

        /*防止crash摘要为空*/
        if (TextUtils.isEmpty(crashSummary)) {
            // 异常信息为空
            crashSummary = "java.lang.RuntimeException";
        }

        // Removes the single trailing newline, so the memory text joined below is separated by
        // exactly one newline.
        if (crashSummary.endsWith("\n")) {
            crashSummary = crashSummary.substring(0, crashSummary.length() - "\n".length());
        }

        /*异常名称为空或超过100个字符时使用默认名称*/
        if (TextUtils.isEmpty(exceptionName)) {
            // 异常名称为空
            exceptionName = "java.lang.RuntimeException";
        } else if (exceptionName.length() > 100) {
            exceptionName = "java.lang.RuntimeException";
        }

        // 保存现场当时的内存值
        String memory = PrefsStore.create(mContext).getString(KEY_CRASH_MEMORY, "0");
        // Reads the same preference that saveCrashLog appended, so a missing report appears as the
        // text 0.
        crashSummary = crashSummary + "\n" + memory;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // The previous handler must be read before replacing it; in the opposite order,
        // defaultHandler would point at this instance.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mContext = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void showToast(final Context context, final String msg) {
        // A Toast needs a thread with a Looper, so a new thread prepares one and then loops, which
        // keeps that thread alive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();

    }

    /**
     * 收集设备参数信息
     *
     * @param context
     */
    private HashMap<String, String> collectDeviceInfo(Context context) {
        // Returns version name and code from the package plus Build model, SDK level and product,
        // all as strings.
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

    private String stackTraceToString(Throwable throwable) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        // Prints the full trace, causes included, into the in-memory writer; the same text is
        // logged at error level and returned.
        throwable.printStackTrace(mPrintWriter);
        mPrintWriter.close();

        Log.e(TAG, mStringWriter.toString());

        return mStringWriter.toString();
    }

    /**
     * 保存错误信息到文件中
     *
     * @param context
     * @param ex
     * @return
     */
    private String saveCrashLog(Context context, Throwable ex) {
        FileOutputStream fos = null;
        String fileName = null;
        StringBuffer sb = new StringBuffer();

        // 获取当前异常日志
        sb.append(stackTraceToString(ex));
        crashDetail = sb.toString();

        //获取当前内存值
        String menStr = PrefsStore.create(context).getString(KEY_CRASH_MEMORY, "0");

        // The memory text is appended with no separator; printStackTrace ends its last line with a
        // line break, so the memory text starts on a new line.
        crashDetail = crashDetail + menStr;

        String state = Environment.getExternalStorageState();
        // The file is written only when external storage is mounted; otherwise fileName stays null
        // and null is returned.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(storageDir + File.separator + "crashLog" + File.separator);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, and its result is not checked; a
                // failure shows up as the exception caught below.
                dir.mkdir();// 创建目录
            }
            try {
                fileName = dir.toString() + File.separator
                        + formatTime(System.currentTimeMillis()) + ".log";
                fos = new FileOutputStream(fileName);
                // Writes the trace and the memory text separately, matching crashDetail's content;
                // getBytes uses the platform default charset.
                fos.write(sb.toString().getBytes());

                fos.write(menStr.getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //返回日志存放路径
        return fileName;
    }

    private String formatTime(long milliseconds) {
        // Besides formatting, this sets the user.timezone property and the JVM default TimeZone,
        // so later default-zone date handling anywhere in the process uses this zone too.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);

        String format = "yyyy-MM-dd-HH-mm-ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String times = sdf.format(new Date(milliseconds));
        return times;
    }
}
