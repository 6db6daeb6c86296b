/*
 * Builds a one-line memory report covering available, used and total system memory, the package
 * name and this app's memory, and stores it in preferences under KEY_CRASH_MEMORY, where
 * CrashHandler reads it on a crash. logMemoryInfo drives the flow: it assigns activityManager,
 * then collectProcessMemory, getAvailMemory and getTotalMemory fill appMemory, availMemory and
 * totalMemory, which the report combines. collectProcessMemory and getAvailMemory use
 * activityManager, which only logMemoryInfo assigns, so calling them before it reaches a null
 * manager.
 */
package com.veldezo.zendanix.sdk.app.memory;

import static com.veldezo.zendanix.sdk.app.analytics.AppConstants.KEY_CRASH_MEMORY;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;
import android.util.Log;

import com.veldezo.zendanix.sdk.app.stats.ProcessInfo;
import com.veldezo.zendanix.sdk.util.PrefsStore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 内存使用情况监测类。
 */
@SuppressWarnings("deprecation")
public class MemoryMonitor {

    private Context context;

    private ActivityManager activityManager = null;

    /**
     * Volatile field used by the double-checked creation in getInstance.
     */
    public static volatile MemoryMonitor instance;

    //获取系统剩余内存
    private long availMemory;

    //获取系统总内存
    private long totalMemory;

    //当前应用所占内存
    private long appMemory;

    private MemoryMonitor() {

    }

    public static MemoryMonitor getInstance() {
        if (instance == null) {

            synchronized (MemoryMonitor.class) {
                if (instance == null) {
                    instance = new MemoryMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 捕获内存相关信息 系统剩余内存等 当前包名 当前应用所占用内存。
     *
     * @param context
     */
    public void logMemoryInfo(Context context) {

        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Fills appMemory from the current process; the value is whatever dalvikPrivateDirty
        // reports, a kilobyte count, so it is converted to bytes before formatFileSize.
        collectProcessMemory(context);

        String availMemStr = getAvailMemory(context);
        String totalMemStr = getTotalMemory(context);
        // Used memory is totalMemory minus availMemory, both in bytes. Example: 4,000,000,000
        // total and 1,500,000,000 available give 2,500,000,000 bytes, which Formatter then
        // formats.
        String useMemStr = Formatter.formatFileSize(context, totalMemory
                - availMemory);
        String thisPackageName = Formatter
                .formatFileSize(context, appMemory * 1024L);
        String MemMessage = "系统可用内存：" + availMemStr + "; 系统已用内存: "
                + useMemStr + "; 系统总内存为: " + totalMemStr
                + "; 当前应用包名: " + context.getPackageName()
                + "; 当前应用所占内存: " + thisPackageName;

        String memoryReport = "系统可用内存：" + availMemStr + "; 系统已用内存: "
                + useMemStr + "; 系统总内存为: " + totalMemStr
                + "; 当前应用包名: " + context.getPackageName()
                + "; 当前应用所占内存: " + thisPackageName;

        // Only MemMessage is stored; it overwrites the previous report, so a crash carries the
        // values from the most recent call.
        PrefsStore.create(context).putString(KEY_CRASH_MEMORY, MemMessage);
    }

    /**
     * 获取剩余内存
     **/
    public String getAvailMemory(Context context) {
        // 获取android当前可用内存大小
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Relies on activityManager having been assigned by logMemoryInfo.
        activityManager.getMemoryInfo(mi);
        availMemory = mi.availMem;
        String availMemStr = formatSize(availMemory, context);
        return availMemStr;
    }

    /**
     * 格式转换。
     *
     * @param size
     * @param context
     * @return
     */
    public String formatSize(long size, Context context) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * 获取总内存。
     *
     * @param context
     * @return
     */
    public String getTotalMemory(Context context) {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            String[] array = str2.split("\\s+");
            for (String num : array) {
                // Logs each token, using the whole line as the tag.
                Log.i(str2, num + "\t");
            }

            // total Memory
            // 获得系统总内存，单位是KB，乘以1024转换为Byte
            initial_memory = Integer.valueOf(array[1]).intValue() * 1024L;
            totalMemory = initial_memory;
            localBufferedReader.close();

        } catch (IOException e) {
        }
        return Formatter.formatFileSize(context, initial_memory);
    }


    //   统计进程使用所消耗的内存，遍历手机上正在运行的进程，如果进程名与当前包名相同，记录其所占内存
    public void collectProcessMemory(Context context){

        List<ProcessInfo> processInfoList = new ArrayList<ProcessInfo>();

        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : processInfos//在整个可用运行中应用程序中进行遍历
                ) {
            int pid = info.pid;
            int uid = info.uid;
            String processName = info.processName;
            int[] myMempid = new int[]{pid};
            Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(myMempid);
            int memSize = memoryInfo[0].dalvikPrivateDirty;

            ProcessInfo processInfo = new ProcessInfo();
            processInfo.setPid(pid);
            processInfo.setUid(uid);
            processInfo.setMemSize(memSize);
            processInfo.setProcessName(processName);

            processInfoList.add(processInfo);
            String[] pkgList = info.pkgList;
            // The inner loop rescans the whole list after each process is added; a later matching
            // entry overwrites appMemory, and if no process name equals the package name,
            // appMemory keeps its previous value.
            for (int i = 0; i < processInfoList.size(); i++) {
                String name = processInfoList.get(i).getProcessName();
                String packagename = context.getPackageName();
                if (packagename.equals(name)) {
                    appMemory = processInfoList.get(i).getMemSize();
                }
            }
        }
    }
}
