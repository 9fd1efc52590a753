/*
 * Delayed flush queued by PerfTask; when run it skips the upload if getPerfCount is zero, and
 * otherwise posts a FlushPerfRunnable so that uploadPerf executes on the manager's executor
 * thread.
 */
package com.xiaomi.stats.scheduler;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.xiaomi.push.k;

final class FlushPerfTask extends k.a_2 {

    final StatsManager manager;

    FlushPerfTask(StatsManager manager) {
        this.manager = manager;
    }

    @Override
    public final String a() {
        return "";
    }

    @Override
    public final void run() {
        MethodTracer.enter(119152104, "");
        if (this.manager.getPerfCount() > 0) {
            this.manager.executor.execute(new FlushPerfRunnable(this));
        }
        MethodTracer.exit(119152104, "");
    }

}
