/*
 * Lazily creates one shared scheduler that pairs a worker pool for background Runnables with a
 * main-looper Handler for posting, delaying and cancelling work on the UI thread. Callers pass
 * background work to execute and send results back through runOnUIThread.
 */
package com.garviza.amf.base.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolScheduler {
    private static final int POOL_SIZE = 2;
    private static final int MAX_POOL_SIZE = 4;
    private static final int TIMEOUT = 30;
    private static ThreadPoolScheduler INSTANCE;
    private final Handler mHandler;
    private ThreadPoolExecutor mThreadPoolExecutor;

    private ThreadPoolScheduler() {
        mHandler = new Handler(Looper.getMainLooper());
        // With an unbounded LinkedBlockingQueue, the executor queues tasks instead of adding
        // threads, so it runs at most the two core threads. The maximum of 4 and the 30-second
        // keep-alive come into play only when the queue refuses a task.
        mThreadPoolExecutor = new ThreadPoolExecutor(
                POOL_SIZE,
                MAX_POOL_SIZE,
                TIMEOUT,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
    }

    public static ThreadPoolScheduler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ThreadPoolScheduler();
        }
        return INSTANCE;
    }


    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void runOnUIThread(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * removeCallbacks matches by Runnable identity, so pass the same object given to
     * runOnUIThread. It removes that Runnable's posts that have not yet run, delayed ones
     * included.
     */
    public void cancelRunOnUIThread(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    public Handler getHandler() {
        return mHandler;
    }
}
