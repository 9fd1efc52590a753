/*
 * Moves the event upload onto the manager's single-thread executor, so uploadEvents runs on the
 * same thread that EventTask uses to add events.
 */
package com.xiaomi.stats.scheduler;

import com.wp.apm.evilMethod.trace.MethodTracer;

final class FlushEventsRunnable implements Runnable {

    final FlushEventsTask task;

    FlushEventsRunnable(FlushEventsTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MethodTracer.enter(119152158, "");
        this.task.manager.uploadEvents();
        MethodTracer.exit(119152158, "");
    }

}
