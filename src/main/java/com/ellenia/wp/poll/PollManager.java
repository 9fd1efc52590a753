/*
 * Schedules PollTasks on the single PollExecutors thread. start runs tick at a fixed delay of
 * pollInterval and starts HDAlarmManager with the same interval, and stop cancels both. Tasks live
 * in a map keyed by name, guarded by this object's lock. tick picks the due tasks under the lock
 * and runs them outside it, so onPoll can register or unregister tasks without deadlock.
 */
package com.ellenia.wp.poll;

import android.content.Context;
import android.os.SystemClock;

import com.ellenia.wp.poll.alarm.HDAlarmManager;
import com.ellenia.wp.poll.logging.PollLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the registered PollTasks. While started it ticks every pollInterval on PollExecutors and
 * runs each task whose poll time has passed; the alarm chain of HDAlarmManager keeps waking the
 * process meanwhile. A task registered under a name already present replaces it.
 */
public class PollManager {
    private static final long DEFAULT_POLL_INTERVAL = 10 * 1000L;
    private static final PollManager INSTANCE = new PollManager();

    /**
     * Keeps registration order, so due tasks run in the order they were first registered;
     * replacing a name keeps its old position.
     */
    private final Map<String, PollTask> tasks = new LinkedHashMap<>();
    private long pollInterval = DEFAULT_POLL_INTERVAL;
    private Context context;
    private ScheduledFuture<?> ticker;

    public static PollManager getInstance() {
        return INSTANCE;
    }

    public synchronized PollManager init(Context context) {
        // Only the first call takes effect; later contexts are ignored.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            HDAlarmManager.getInstance().init(this.context, true);
        }
        return this;
    }

    public synchronized void setPollInterval(long pollInterval) {
        this.pollInterval = pollInterval;
        // Restarts only a running manager; a stopped one picks up the new interval on its next
        // start.
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
            start();
        }
    }

    public synchronized void start() {
        if (ticker != null) {
            return;
        }
        // With a fixed delay, each tick waits pollInterval after the previous one ends, so a slow
        // task pushes later ticks back instead of piling them up; the first tick comes one
        // interval after start.
        ticker = PollExecutors.getExecutor().scheduleWithFixedDelay(this::tick, pollInterval, pollInterval,
                TimeUnit.MILLISECONDS);
        HDAlarmManager.getInstance().start(pollInterval);
    }

    public synchronized void stop() {
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
        HDAlarmManager.getInstance().stop();
    }

    public synchronized void register(PollTask task) {
        // The wait starts at registration, so re-registering a task resets its clock.
        task.lastPolled = SystemClock.elapsedRealtime();
        tasks.put(task.getName(), task);
    }

    public void addTask(PollTask task) {
        register(task);
    }

    public synchronized void unregister(PollTask task) {
        // The two-argument remove drops the entry only while it still maps to this very object, so
        // unregistering a task that was replaced under its name leaves the replacement in place.
        tasks.remove(task.getName(), task);
    }

    public synchronized void unregister(String name) {
        tasks.remove(name);
    }

    private void tick() {
        ArrayList<PollTask> due = new ArrayList<>();
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        synchronized (this) {
            for (PollTask task : tasks.values()) {
                // Runs land on the tick grid. With a 10 s interval and a task of pollTime 25000
                // registered at 0, the ticks at 10 s and 20 s skip it and the tick at 30 s runs
                // it.
                if (now - task.lastPolled >= task.getPollTime()) {
                    // Set to the tick time before onPoll runs, so the time spent in onPoll counts
                    // toward the next wait.
                    task.lastPolled = now;
                    due.add(task);
                }
            }
        }
        for (PollTask task : due) {
            try {
                task.onPoll();
            } catch (Throwable e) {
                // Throwable is caught so that one failing task neither skips the rest of this tick
                // nor, by escaping to the executor, cancels all later ticks.
                PollLogger.error(task.getName() + " onPoll failed: " + e);
            }
        }
    }
}
