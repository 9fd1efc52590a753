/*
 * Stand-in for the Getui core's task scheduler (SDK not served): runs each task after its delay,
 * again every delay while it has runs left; a(task, true) replaces a pending run of the task.
 */
package com.igexin.c.a.d;

import com.igexin.c.a.b.f;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class g {
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<f, ScheduledFuture<?>> pending = new ConcurrentHashMap<>();

    protected final synchronized boolean a(f task, boolean forced) {
        if (executor.isShutdown() || task.m()) {
            return false;
        }
        ScheduledFuture<?> old = pending.get(task);
        if (old != null && !old.isDone()) {
            if (!forced) {
                return false;
            }
            old.cancel(false);
        }
        ScheduledFuture<?> future = task.A > 1
                ? executor.scheduleWithFixedDelay(() -> {
                    task.run();
                    if (task.m()) {
                        pending.remove(task).cancel(false);
                    }
                }, task.delayMillis, Math.max(1, task.delayMillis), TimeUnit.MILLISECONDS)
                : executor.schedule(task, task.delayMillis, TimeUnit.MILLISECONDS);
        pending.put(task, future);
        return true;
    }

    /** Stops the scheduler: pending runs are dropped. */
    protected final synchronized void e() {
        executor.shutdownNow();
        pending.clear();
    }
}
