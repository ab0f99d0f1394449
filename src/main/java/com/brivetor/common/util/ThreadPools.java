package com.brivetor.common.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 类描述：公共线程池
 */

public class ThreadPools {

    private static ThreadPoolExecutor executor;

    /**
     * Lazily creates one shared pool with 2 core threads, at most 20 threads and a queue of 10
     * waiting tasks.
     */
    public static synchronized ThreadPoolExecutor getExecutor() {

        if (executor == null) {
            executor = new ThreadPoolExecutor(
                    2, 20, 300000L, TimeUnit.MINUTES,
                    new ArrayBlockingQueue<Runnable>(10));
        }

        return executor;
    }
}
