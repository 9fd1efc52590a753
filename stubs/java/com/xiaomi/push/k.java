/*
 * Stand-in for the MiPush job scheduler (SDK not served): one-shot jobs after a delay and
 * periodic jobs kept by id, in seconds.
 */
package com.xiaomi.push;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class k {
    private static k instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, ScheduledFuture<?>> jobs = new HashMap<>();

    /** A job with an id. */
    public abstract static class a_2 implements Runnable {
        public abstract String a();
    }

    public static synchronized k a(Context context) {
        if (instance == null) {
            instance = new k();
        }
        return instance;
    }

    /** Runs once after delay seconds; a job replaces a pending one with its id. */
    public synchronized void a(Runnable job, int delay) {
        ScheduledFuture<?> future = executor.schedule(job, delay, TimeUnit.SECONDS);
        if (job instanceof a_2) {
            ScheduledFuture<?> old = jobs.put(((a_2) job).a(), future);
            if (old != null) {
                old.cancel(false);
            }
        }
    }

    /** Runs every period seconds after delay; false while a job with its id is scheduled. */
    public synchronized boolean a(a_2 job, int period, int delay) {
        ScheduledFuture<?> old = jobs.get(job.a());
        if (old != null && !old.isDone()) {
            return false;
        }
        jobs.put(job.a(), executor.scheduleAtFixedRate(job, delay, period, TimeUnit.SECONDS));
        return true;
    }

    /** Cancels the job with this id. */
    public synchronized void a(String id) {
        ScheduledFuture<?> old = jobs.remove(id);
        if (old != null) {
            old.cancel(false);
        }
    }
}
