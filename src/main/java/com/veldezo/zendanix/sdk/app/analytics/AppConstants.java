/*
 * Shared constants for the analytics and crash code: category and model labels, numeric state
 * codes, preference keys and upload endpoints. Of these, CrashHandler and MemoryMonitor use
 * KEY_CRASH_MEMORY. MemoryMonitor writes its latest memory report under that key, and CrashHandler
 * reads the report back to attach it to crash data.
 */
package com.veldezo.zendanix.sdk.app.analytics;

/**
 * Sdk常量定义类。主要保存上传URL，以及其他数据常量。
 */
public class AppConstants {


    /**
     * Crash category label, a lowercase token, unlike the user-behavior category below, which is
     * Chinese display text.
     */
    public static final String CATEGORY_CRASH = "crash";

    /**
     * 数字常量。
     */
    public static final int STATE_MINUS_1 = -1;
    /**
     * The STATE_ codes are named only by their value, and the run jumps from 2 to 5, so 3 and 4
     * have no constant here.
     */
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;
    public static final int STATE_8 = 8;
    public static final int STATE_9 = 9;
    public static final int STATE_10 = 10;
    public static final int STATE_11 = 11;

    /**
     * Category and model labels are plain text values, so editing them changes the exact string
     * any consumer compares against.
     */
    public static final String CATEGORY_USER_BEHAVIOR = "用户行为";
    public static final String MODEL_GUIDE_INSTALL = "万精游引导安装";

    /**
     * KEY字段，记录启动时的设备id
     */
    public static final String KEY_START_DEVICE_ID = "start_device_id";
    /**
     * KEY字段，在线时长记录的前缀
     */
    public static final String KEY_ONLINE_TIME_PREFIX = "online_time_";

    /**
     * key字段，用于记录异常时的内存值
     */
    public static final String KEY_CRASH_MEMORY = "crash_acqmem";

    /**
     * key字段，用于记录是否首次运行
     */
    public static final String KEY_CRASH_IF_FIRST = "crash_if_first";

    /**
     * 启动Action
     */
    public static final String ACTION_START = "start";

    /**
     * 注销切换账号相关的临时数据key
     */
    public static final String KEY_LOGOUT_AUTOLOGIN = "logout_autologin";
    /**
     * Pairs with KEY_LOGOUT_AUTOLOGIN as temporary keys for the logout and account-switch flow.
     */
    public static final String KEY_SAVE_OLD_LOGIN_TIME = "save_old_login_time";

    /**
     * 启动游戏URL
     */
    public static final String URL_START_APP = "http://passport.gamesdk.example/api/start_app";
    /**
     * 统计用户行为
     */
    public static final String URL_STAT_EVENT = "http://passport.gamesdk.example/stat/event";
    /**
     * 统计引导安装
     */
    public static final String URL_GUIDE_INSTALL = "http://w.gamesdk.example/api/guide/install";


    /**
     * 统计用户在线时长
     */
    public static final String URL_STAT_ONLINE = "http://passport.gamesdk.example/stat/online";

    /**
     * 统计用户应用崩溃的log
     */
    public static final String URL_STAT_CRASH = "http://passport.gamesdk.example/stat/crash";
}
