/*
 * Handles one added event on the manager's executor: it passes the event to the event listener's
 * a, then uploads at once when getEventCount reaches 10, or otherwise schedules a FlushEventsTask
 * with StatsManager.threshold as the delay.
 */
package com.xiaomi.stats.scheduler;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.xiaomi.push.k;

final class EventTask implements Runnable {

    final com.xiaomi.a.a.b event;
    final StatsManager manager;

    EventTask(StatsManager manager, com.xiaomi.a.a.b event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public final void run() {
        MethodTracer.enter(119152026, "");
        com.xiaomi.a.c.a_2 listener = this.manager.eventListener;
        // With no listener set, the event is dropped and nothing is scheduled.
        if (listener != null) {
            listener.a(this.event);
            if (this.manager.getEventCount() >= 10) {
                this.manager.uploadEvents();
                k.a(this.manager.context).a("");
                MethodTracer.exit(119152026, "");
                return;
            }
            this.manager.schedule(new FlushEventsTask(this.manager), StatsManager.threshold);
        }
        MethodTracer.exit(119152026, "");
    }

}
