package com.ellenia.wp.poll;

/**
 * A job that PollManager runs again and again: onPoll once each time getPollTime() milliseconds
 * have passed since its last run (or since it was registered). Tasks are known by their name.
 */
public abstract class PollTask {
    private final String name;
    private final long pollTime;
    long lastPolled;

    public PollTask(String name, long pollTime) {
        this.name = name;
        this.pollTime = pollTime;
    }

    public String getName() {
        return name;
    }

    public long getPollTime() {
        return pollTime;
    }

    public abstract void onPoll();
}
