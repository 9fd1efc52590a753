package com.wp.traceSdk.limit;

import android.os.SystemClock;

/**
 * Lets an action run once per window: after markUsed and setAvailable(false), isAvailable stays
 * false until windowMs have passed since the use, then it opens again by itself. Times are read
 * with the given granularity (ms).
 */
public class RateLimiter {
    private final long windowMs;
    private final long granularityMs;
    private volatile boolean available = true;
    private volatile long lastUsedAt;

    public RateLimiter(long windowMs, long granularityMs) {
        this.windowMs = windowMs;
        this.granularityMs = Math.max(1, granularityMs);
    }

    public boolean isAvailable() {
        if (!available && now() - lastUsedAt >= windowMs) {
            available = true;
        }
        return available;
    }

    public void markUsed() {
        lastUsedAt = now();
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    private long now() {
        return SystemClock.uptimeMillis() / granularityMs * granularityMs;
    }
}
