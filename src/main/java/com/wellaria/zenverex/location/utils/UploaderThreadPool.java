/*
 * Runs submitted tasks one at a time on a single lazily created worker thread named
 * UploaderThreadPool. execute2 builds a new executor whenever none exists or the current one has
 * been shut down, so calling execute2 after release starts a fresh pool. Failures during
 * submission or shutdown are logged rather than thrown.
 */
package com.wellaria.zenverex.location.utils;

import com.wellaria.zenverex.map.common.util.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploaderThreadPool {
    private String threadName = "UploaderThreadPool";
    private ExecutorService executor;

    public void release() {
        try {
            if (executor != null && !executor.isShutdown()) {
                LogUtils.mapLbsReport(threadName, "shutdown UploaderThreadPool", true);
                // shutdown lets already queued tasks finish. Clearing the field makes the next
                // execute2 create a new executor.
                executor.shutdown();
                executor = null;
            }
        } catch (Exception e) {
            LogUtils.mapLbsReport(threadName, "shutdown UploaderThreadPool error =" + e.getMessage(), true);
        }
    }

    private ExecutorService getUploaderThreadPool() {
        if (executor == null || executor.isShutdown()) {
            LogUtils.mapLbsReport(threadName, "create UploaderThreadPool", true);
            // One core thread, one maximum thread and an unbounded queue mean tasks run strictly
            // one after another in submission order and are never rejected for capacity.
            executor = new ThreadPoolExecutor(
                    1, 1, 0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "UploaderThreadPool");
                        }
                    }
            );
        }
        return executor;
    }

    public void execute2(Runnable runnable) {
        // A null task is dropped without logging.
        if (runnable == null) {
            return;
        }
        try {
            getUploaderThreadPool().execute(runnable);
        } catch (Exception exception) {
            LogUtils.mapLbsReport(threadName, "execute UploaderThreadPool error = " + exception.getMessage(), true);
        }
    }
}
