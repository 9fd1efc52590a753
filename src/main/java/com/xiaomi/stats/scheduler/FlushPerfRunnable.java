/*
 * Runs uploadPerf on the manager's single-thread executor, the same thread on which PerfTask adds
 * performance records.
 */
package com.xiaomi.stats.scheduler;

import com.wp.apm.evilMethod.trace.MethodTracer;

final class FlushPerfRunnable implements Runnable {

    final FlushPerfTask task;

    FlushPerfRunnable(FlushPerfTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MethodTracer.enter(119152309, "");
        this.task.manager.uploadPerf();
        MethodTracer.exit(119152309, "");
    }

}
