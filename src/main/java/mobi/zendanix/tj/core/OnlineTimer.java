/*
 * Drives online-time reporting on a dedicated background thread: start posts a task that fires
 * every 3 seconds and calls onHeartbeat(3), and on every 200th tick also calls
 * onIntervalReport(600); stop removes the task and quits the thread.
 */
package mobi.zendanix.tj.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 定时报在线
 */
public class OnlineTimer {

    public static final String TAG = "OnlineHandler:";
    public static final long ONE_SECOND_MS = 1000;           // 1S的毫秒数
    public static final long HEARTBEAT_INTERVAL_MS = 3 * ONE_SECOND_MS; // 每隔3S报一次在线
    public static final long REPORT_INTERVAL_MS = 10 * 60 * 1000; // 每隔十分钟上报一次

    private HandlerThread handlerThread;
    private Handler handler;
    private OnlineCallback callback;
    private int count = 0;

    Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before invoking the callbacks, so the 3-second chain keeps going
            // until stop removes it.
            handler.postDelayed(this, HEARTBEAT_INTERVAL_MS);
            if (callback != null) {
                callback.onHeartbeat(HEARTBEAT_INTERVAL_MS / ONE_SECOND_MS);
            }
            count++;
            // count reaches 200 after 200 × 3000 ms = 600000 ms, which equals the ten-minute
            // interval, so the counter resets and a 600-second report is made.
            if (count * HEARTBEAT_INTERVAL_MS >= REPORT_INTERVAL_MS) {
                count = 0;
                if (callback != null) {
                    callback.onIntervalReport(REPORT_INTERVAL_MS / ONE_SECOND_MS);
                }
            }
        }
    };

    public void start(OnlineCallback callback) {
        // Each call creates a fresh thread and handler and resets the counter.
        this.handlerThread = new HandlerThread("online");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        count = 0;
        this.callback = callback;
        handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL_MS);
    }

    public void stop() {
        count = 0;

        if (handler != null) handler.removeCallbacks(heartbeatTask);

        if (handlerThread != null) handlerThread.quit();

    }

}
