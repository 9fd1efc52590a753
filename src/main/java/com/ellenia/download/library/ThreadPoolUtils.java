/*
 * Provides one process-wide thread pool for downloads. Holder creates the instance the first time
 * getInstance is called, and the constructor builds the executor right away. Threads get numbered
 * "download-N" names, and tasks that do not fit are only logged.
 */
package com.ellenia.download.library;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class ThreadPoolUtils {

    private ThreadPoolExecutor threadPool;

    private static class Holder {
        private static final ThreadPoolUtils instance = new ThreadPoolUtils();
    }

    public static ThreadPoolUtils getInstance() {
        return Holder.instance;
    }

    private ThreadPoolUtils() {
        initThreadPool();
    }

    private void initThreadPool() {
        int corePoolSize = 4;
        int maximumPoolSize = 6;

        long keepActiveTime = 60 * 1;
        TimeUnit timeUnit = TimeUnit.SECONDS;

        // With at most 6 threads and 6 queued tasks, a 13th concurrent task goes to the rejection
        // handler, which logs it and does not run it.
        BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(6);
        threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepActiveTime, timeUnit, workQueue, new MyThreadFactory(),
                (runnable, threadPoolExecutor) -> {
                    //拒绝策略 当任务超出线程池最大数量时只记录日志
                    DownloadLogger.log("Start the denial policy ---- runnable："+runnable.toString()+"threadPoolExecutor："+threadPoolExecutor.toString());
                });
        // Core threads also end after 60 idle seconds, so an idle pool holds no threads.
        threadPool.allowCoreThreadTimeOut(true);
    }


    //重写线程工厂类
    public static class MyThreadFactory implements ThreadFactory {

        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // The counter is shared by all threads from this factory, giving download-1,
            // download-2, and so on.
            thread.setName("download-" + counter.incrementAndGet());
            return thread;
        }
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        if (threadPool == null) {
            initThreadPool();
        }
        return threadPool;
    }
}
