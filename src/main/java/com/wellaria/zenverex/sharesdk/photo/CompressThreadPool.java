/*
 * One executor is shared by the whole process: two threads and an unbounded queue, so extra tasks
 * wait instead of being rejected. Because core threads may time out, both threads end after 30
 * idle seconds.
 */
package com.wellaria.zenverex.sharesdk.photo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The threads that compress and share images off the main thread. */
public final class CompressThreadPool {
    private static final CompressThreadPool INSTANCE = new CompressThreadPool();
    private final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    private CompressThreadPool() {
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public static CompressThreadPool getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getmThreadPoolExecutor() {
        return mThreadPoolExecutor;
    }
}
