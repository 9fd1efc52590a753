package com.ellenia.wp.poll;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The one thread that polling runs on: PollManager's ticks, the tasks and the alarm re-arming.
 */
public class PollExecutors {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "hd-poll");
        thread.setDaemon(true);
        return thread;
    });

    public static ScheduledExecutorService getExecutor() {
        return EXECUTOR;
    }
}
