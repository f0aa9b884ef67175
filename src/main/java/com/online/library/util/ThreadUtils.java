/*
 * Runs short background tasks on one static cached thread pool, reached statically through
 * getExecutor or through the singleton's execute.
 */
package com.online.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background executor for short tasks.
 */
public class ThreadUtils {

    /**
     * A cached pool reuses idle threads and starts a new one whenever none is idle, so concurrent
     * tasks are not capped.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static volatile ThreadUtils sInstance;

    private ThreadUtils() {
    }

    public static ThreadUtils getInstance() {
        if (sInstance == null) {
            synchronized (ThreadUtils.class) {
                if (sInstance == null) {
                    sInstance = new ThreadUtils();
                }
            }
        }
        return sInstance;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /**
     * Runs the task on the shared executor.
     */
    public void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
