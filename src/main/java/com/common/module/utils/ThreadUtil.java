/*
 * Lazily created process-wide singleton that wraps a cached thread pool, which runs submitted
 * tasks on background threads.
 */
package com.common.module.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadUtil {

    private static ThreadUtil sInstance;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ThreadUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadUtil();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
