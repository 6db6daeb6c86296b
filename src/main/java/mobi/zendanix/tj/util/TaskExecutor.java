/*
 * Runs submitted tasks on one shared, static thread pool with named threads. Tasks the pool
 * refuses are dropped after a stack trace.
 */
package mobi.zendanix.tj.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
	private static int corePoolSize = 1;
	private static int maxPoolSize = 10;
	/**
	 * The unit is TimeUnit.SECONDS, so idle extra threads live for 10000 seconds. With one core
	 * thread and a queue of 10, extra threads start only once the queue is full. Up to 10 tasks
	 * can run and 10 wait. A 21st task is rejected, and execute catches the rejection.
	 */
	private static int keepAliveTime = 10000;
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			maxPoolSize);
	private static ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger threadNumber = new AtomicInteger();
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "myThreadPool thread:"
					+ threadNumber.getAndIncrement());
		}
	};

	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
			corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
			workQueue, threadFactory);

	private TaskExecutor() {
	}

	public static void execute(Runnable runnable) {
		try {
			executor.execute(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
