/*
 * Holds string constants for event names (start app, user action, crash, online time, start, run),
 * storage keys for the crash flag and device ids, a prefix for online-time keys, and two
 * statistic-event keys for app start and activation.
 */
package mobi.zendanix.tj.core;

/**
 * <pre>
 * 事件key
 * </pre>
 */
public class EventKeys {
    public static final String START_APP_EVENT = "start app"; // 启动
    public static final String USER_ACTION_EVENT = "user action"; // 用户行为
    public static final String CRASH_EVENT = "crash"; // 崩溃
    public static final String ONLINE_TIME_EVENT = "online time"; // 在线时间
    public static final String CRASH_FLAG_KEY = "crash_flag_key";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String START_DEVICE_ID_KEY = "start_device_id";
    public static final String START_EVENT = "start"; // 启动
    public static final String RUN_EVENT = "run"; // 运行
    public static final String ONLINE_TIME_PREFIX = "online_time_";

    public static final String TJ_EVENT_START_APP_KEY = "tj_event_start_app"; // 统计事件 启动
    public static final String TJ_EVENT_ACTIVATE_KEY = "tj_event_activate";   // 统计事件 激活
}
