/*
 * Wraps an an task so it can be passed to k.a(context).a, where scheduleEventUpload gives it a
 * delay argument of 10; run only invokes the task's own run between MethodTracer enter and exit.
 */
package com.xiaomi.stats.scheduler;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.xiaomi.push.an;

final class EventUploadRunnable implements Runnable {

    final an task;
    final StatsManager manager;

    EventUploadRunnable(StatsManager statsManager, an task) {
        this.manager = statsManager;
        this.task = task;
    }

    @Override
    public final void run() {
        MethodTracer.enter(119152283, "");
        this.task.run();
        MethodTracer.exit(119152283, "");
    }

}
