/*
 * Wraps a two-thread scheduled pool of daemon threads named HadesApm-worker. Immediate,
 * future-returning and delayed tasks all share these threads, so one long task holds up the rest.
 */
package com.wp.apmCommon.executor;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The background threads the APM modules share. */
public class ApmExecutor {
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2, runnable -> {
        Thread thread = new Thread(runnable, "HadesApm-worker");
        // Daemon threads never keep the JVM alive on their own.
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    public void executeDelayed(Runnable task, long delayMillis) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
