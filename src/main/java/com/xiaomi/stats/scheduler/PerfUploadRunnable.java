/*
 * Wraps an ao task so it can be passed to k.a(context).a, where schedulePerfUpload gives it a
 * delay argument of 15; run just invokes the task's run between MethodTracer enter and exit.
 */
package com.xiaomi.stats.scheduler;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.xiaomi.push.ao;

final class PerfUploadRunnable implements Runnable {

    final ao task;
    final StatsManager manager;

    PerfUploadRunnable(StatsManager statsManager, ao task) {
        this.manager = statsManager;
        this.task = task;
    }

    @Override
    public final void run() {
        MethodTracer.enter(119151732, "");
        this.task.run();
        MethodTracer.exit(119151732, "");
    }

}
