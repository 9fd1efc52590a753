/* Stand-in for the Getui scheduled task list (SDK not served): tasks by id with their next run time. */
package com.igexin.push.dim;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskScheduler {
    public static final Map<String, Long> tasks = new ConcurrentHashMap<>();
    public static volatile long refreshed;

    public static void refreshTasks() {
        refreshed = System.currentTimeMillis();
    }

    public static void cleanTasks() {
        long now = System.currentTimeMillis();
        tasks.values().removeIf(next -> next < now);
    }
}
