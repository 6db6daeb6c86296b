/*
 * Runs queued Runnables on a fixed thread pool, handing them over in the order they were queued. A
 * dedicated looper thread owns a Handler. enqueue adds a task to the list and posts a message, and
 * each message handled takes the head of the list and submits it to the executor. The semaphore
 * makes enqueue wait until the looper thread has created its handler.
 */
package com.veldezo.zendanix.sdk.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 任务调度器
 */
public class TaskScheduler {

    private ExecutorService executor;
    private LinkedList<Runnable> queue;
    private int threadCount = 2;
    private Handler handler;
    private Thread looperThread;
    private volatile Semaphore ready = new Semaphore(0);

    public TaskScheduler(int threadCount) {
        this.threadCount = threadCount;
        init();
    }

    private void init() {
        looperThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        executor.execute(dequeueNext());
                    }
                };

                // Released only after handler is assigned, so an enqueue blocked on acquire finds
                // a usable handler once it wakes.
                ready.release();

                /*
                 * 开始循环
                 */
                Looper.loop();
            }
        };

        looperThread.start();
        executor = Executors.newFixedThreadPool(threadCount);
        queue = new LinkedList<Runnable>();
    }

    public synchronized void enqueue(Runnable r) {
        try {
            if (handler == null) {
                ready.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        queue.add(r);
        // The message code is not examined. One message is sent per task, so each handled message
        // removes exactly one task.
        handler.sendEmptyMessage(0x0110);
    }

    private synchronized Runnable dequeueNext() {
        return queue.removeFirst();
    }

}
