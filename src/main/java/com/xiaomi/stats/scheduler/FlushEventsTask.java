/*
 * Delayed flush queued by EventTask through StatsManager.schedule. When it fires, it uploads only
 * if events remain cached, and it does this by posting a FlushEventsRunnable to the executor
 * instead of uploading on the calling thread.
 */
package com.xiaomi.stats.scheduler;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.xiaomi.push.k;

final class FlushEventsTask extends k.a_2 {

    final StatsManager manager;

    FlushEventsTask(StatsManager manager) {
        this.manager = manager;
    }

    @Override
    public final String a() {
        return "";
    }

    @Override
    public final void run() {
        MethodTracer.enter(119152121, "");
        if (this.manager.getEventCount() > 0) {
            this.manager.executor.execute(new FlushEventsRunnable(this));
        }
        MethodTracer.exit(119152121, "");
    }

}
