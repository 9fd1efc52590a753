/*
 * Runs a periodic maintenance pass that calls, in a fixed order, the feedback cleanup, the task
 * manager's expiry sweep and task check, the connection and status checks, and the scheduler's
 * refresh and cleanup. It reports expiry once more than 3600000 ms (one hour) have passed since
 * lastTime, which setLastTime records.
 */
package com.igexin.push.timer;

import com.igexin.common.util.log.Logger2;
import com.igexin.push.core.logic.ConnectionManager;
import com.igexin.push.core.persist.TaskManager;
import com.igexin.push.dim.TaskScheduler;
import com.igexin.push.timer.task.Task;
import com.igexin.sdk.main.FeedbackImpl;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class KeepAliveTask implements Task {

    public long lastTime = 0;

    private static final long INTERVAL = 3600000L;

    public static final String TAG;

    static {
        MethodTracer.enter(1526389, "com.igexin.push.e.c.<clinit>");
        // Holds the fully qualified class name, set once when the class loads.
        TAG = KeepAliveTask.class.getName();
        MethodTracer.exit(1526389, "com.igexin.push.e.c.<clinit> ()V");
    }

    @Override
    public final void execute() {
        MethodTracer.enter(124147483, "com.igexin.push.e.c.a");
        Logger2.log("start cron-keep task");

        FeedbackImpl.getInstance().clearFeedbackMessage();

        TaskManager.getInstance().clearExpired();
        TaskManager.getInstance().checkTasks();

        ConnectionManager.checkConnection();

        ConnectionManager.checkStatus();

        TaskScheduler.refreshTasks();

        TaskScheduler.cleanTasks();
        MethodTracer.exit(124147483, "com.igexin.push.e.c.a ()V");
    }

    @Override
    public final void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public final boolean isExpired() {
        MethodTracer.enter(124147512, "com.igexin.push.e.c.b");
        // lastTime starts at 0, so until it is set the task is expired; once set, exactly one hour
        // later is still not expired.
        boolean expired = System.currentTimeMillis() - lastTime > INTERVAL;
        MethodTracer.exit(124147512, "com.igexin.push.e.c.b ()Z");
        return expired;
    }
}
