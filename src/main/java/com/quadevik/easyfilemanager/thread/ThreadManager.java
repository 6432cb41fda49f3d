/*
 * Offers three ways to run work away from the caller's thread. Tasks can go to one long-lived
 * handler thread that runs posted tasks in order, to a shared thread pool, or to a fresh thread
 * per task. The handler thread and pool are created once, when the class loads.
 */
package com.quadevik.easyfilemanager.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadManager {
    private static HandlerThread handlerThread;
    private static Handler handler;
    private static ExecutorService executor;

    static {
        handlerThread = new HandlerThread("ThreadManager_HandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // The pool keeps one core thread and allows up to three. Threads above the core count end
        // after 60 idle seconds.
        executor = new ThreadPoolExecutor(1, 3, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public static void post(Runnable r) {
        if (r != null && handler != null) {
            // Runnables posted here run one after another on the single handler thread, in the
            // order they were posted.
            handler.post(r);
        }
    }

    public static void runInPool(Runnable r) {
        if (r != null && executor != null) {
            executor.execute(r);
        }
    }

    public static void runInThread(Runnable r) {
        runWithPriority(r, Thread.NORM_PRIORITY);
    }

    public static void runWithPriority(Runnable r, int priority) {
        if (r != null) {
            Thread thread = new Thread(r);
            //线程优先级
            if (priority < Thread.MIN_PRIORITY) {
                priority = Thread.MIN_PRIORITY;
            } else if (priority > Thread.MAX_PRIORITY) {
                priority = Thread.MAX_PRIORITY;
            }
            // Out-of-range priorities are clamped first because setPriority rejects values outside
            // MIN_PRIORITY to MAX_PRIORITY. For example, 15 becomes MAX_PRIORITY and 0 becomes
            // MIN_PRIORITY.
            thread.setPriority(priority);
            thread.start();
        }
    }
}
