/*
 * Runs submitted tasks one at a time, in submission order. enqueue appends to a list and posts a
 * message to a Handler on a dedicated Looper thread. Each message makes that Handler remove the
 * list's head and pass it to a single-thread executor. readySemaphore makes an early enqueue wait
 * until the Looper thread has created its Handler.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 串行执行下载任务的队列
 */
public class SerialTaskQueue {
    private static SerialTaskQueue instance;
    private static ExecutorService executor;
    private LinkedList<Runnable> taskList;

    private Handler handler;
    private Thread looperThread;
    /**
     * Starts with no permits and is released once, after the Handler exists.
     */
    private volatile Semaphore readySemaphore = new Semaphore(0);  // handler创建完成后释放

    private SerialTaskQueue() {
        init();
    }

    public static SerialTaskQueue getInstance() {
        if (instance == null) {
            synchronized (SerialTaskQueue.class) {
                if (instance == null) {
                    instance = new SerialTaskQueue();
                }
            }
        }
        return instance;
    }

    private void init() {
        looperThread = new Thread() {
			@Override
			public void run() {
				Looper.prepare(); // 在该线程上创建looper，用于接收入队通知
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						executor.execute(dequeue()); // 取出队首任务交给单线程执行
					}
				};
				readySemaphore.release();
				Looper.loop();
			}
		};
		looperThread.start();

        executor = Executors.newSingleThreadExecutor();

        taskList = new LinkedList<>();
    }

    public synchronized void enqueue(Runnable runnable) {
        try {
        	if(handler == null)
        	{
        		// Consumes the single permit; later calls see a non-null Handler and skip the
        		// wait.
        		readySemaphore.acquire();
        	}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
        taskList.add(runnable);
        // handleMessage ignores what; each message takes exactly one task, so messages and list
        // entries must stay one to one.
        handler.sendEmptyMessage(272);  // 通知looper线程取出任务执行
    }

    private synchronized Runnable dequeue() {
        return taskList.removeFirst();
    }
}
