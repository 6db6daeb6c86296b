/*
 * Drives a periodic heartbeat on its own background looper: start creates the thread and handler
 * and schedules a tick every 3 seconds, and stop cancels pending ticks and quits the thread.
 */
package com.veldezo.zendanix.sdk.app.analytics;

import android.os.Handler;
import android.os.HandlerThread;

public class OnlineTimer {
	public static final String TAG = "OnlineHandler:";

	public static final long SECOND_MILLIS = 1000;
	public static final long TICK_MILLIS = 3 * SECOND_MILLIS;

	public static final long REPORT_MILLIS = 10 * 60 * SECOND_MILLIS; // 10 min

	private HandlerThread thread;
	private Handler handler;

	private OnlineCallback callback;

	private int count = 0;

	Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			// Rescheduled before the callbacks run, so the tick keeps repeating until stop removes
			// it.
			handler.postDelayed(this, TICK_MILLIS);

			if (callback != null) {
				callback.onHeartbeat(3);
			}

			count++;
			// 200 ticks of 3000 ms reach 600000 ms, so every 200th tick reports 600 seconds and
			// restarts the count.
			if (count * TICK_MILLIS >= REPORT_MILLIS) {
				count = 0;
				if (callback != null) {
					callback.onIntervalReport(REPORT_MILLIS / 1000);
				}
			}
		}
	};

	public void start(OnlineCallback onlineCallback) {
		thread = new HandlerThread("online");
		thread.start();

		handler = new Handler(thread.getLooper());
		count = 0;

		this.callback = onlineCallback;

		handler.postDelayed(tickRunnable, TICK_MILLIS);
	}

	public void stop() {
		count = 0;
		if (handler != null) {
			handler.removeCallbacks(tickRunnable);
		}
		if (thread != null) {
			thread.quit();
		}
	}

}
