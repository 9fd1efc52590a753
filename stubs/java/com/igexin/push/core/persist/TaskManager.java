/* Stand-in for the Getui push task store (SDK not served): push tasks by id with their expiry time. */
package com.igexin.push.core.persist;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    public final Map<String, Long> expiries = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void clearExpired() {
        long now = System.currentTimeMillis();
        expiries.values().removeIf(expiry -> expiry < now);
    }

    /** The number of tasks still pending. */
    public int checkTasks() {
        return expiries.size();
    }
}
