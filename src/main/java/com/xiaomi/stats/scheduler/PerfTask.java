/*
 * Handles one performance record on the manager's executor: it passes the record to the perf
 * listener's a, uploads at once when getPerfCount reaches 10, and otherwise schedules a
 * FlushPerfTask after StatsManager.threshold.
 */
package com.xiaomi.stats.scheduler;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.xiaomi.push.k;

final class PerfTask implements Runnable {

    final com.xiaomi.a.a.c event;
    final StatsManager manager;

    PerfTask(StatsManager manager, com.xiaomi.a.a.c event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public final void run() {
        MethodTracer.enter(119151979, "");
        com.xiaomi.a.c.b listener = this.manager.perfListener;
        // A null listener drops the record, with no upload or flush scheduled.
        if (listener != null) {
            listener.a(this.event);
            if (this.manager.getPerfCount() >= 10) {
                this.manager.uploadPerf();
                k.a(this.manager.context).a("");
                MethodTracer.exit(119151979, "");
                return;
            }
            this.manager.schedule(new FlushPerfTask(this.manager), StatsManager.threshold);
        }
        MethodTracer.exit(119151979, "");
    }

}
