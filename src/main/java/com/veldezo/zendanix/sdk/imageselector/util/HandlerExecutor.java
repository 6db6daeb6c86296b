/*
 * Runs submitted tasks on a fixed thread pool in submission order, dispatching them through a
 * Handler on its own looper thread. execute adds a task to the queue and posts a message, and each
 * message makes the looper thread take the oldest queued task and hand it to the pool. The
 * semaphore lets execute wait until that thread has created its Handler.
 */
package com.veldezo.zendanix.sdk.imageselector.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class HandlerExecutor {
    /**
     * Pool size; the constructor always overwrites this default.
     */
    private int threadCount = 2;

    private ExecutorService threadPool;
    private LinkedList<Runnable> taskQueue;
    private volatile Semaphore readySignal = new Semaphore(0);
    private Handler handler;
    private Thread looperThread;


    public HandlerExecutor(int threadCount) {
        this.threadCount = threadCount;
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        looperThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        threadPool.execute(takeTask());
                    }
                };
                // Released only after the handler field is set, so a waiting execute then sees a
                // non-null handler.
                readySignal.release();
                Looper.loop();
            }
        };

        looperThread.start();
        threadPool = Executors.newFixedThreadPool(threadCount);
        taskQueue = new LinkedList<Runnable>();
    }

    /**
     * 提交线程任务
     */
    public synchronized void execute(Runnable runnable) {
        try {
            if (handler == null) {
                // HandlerExecutor 初始化完成前阻塞等待
                readySignal.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        taskQueue.add(runnable);
        // One message is sent per task, so each message removes exactly one queued task.
        handler.sendEmptyMessage(0x110);
    }

    /**
     * 从任务列表中取一个任务
     */
    private synchronized Runnable takeTask() {
        return taskQueue.removeFirst();
    }

}
