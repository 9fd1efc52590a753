/*
 * Mutable holder for one NTP sync's timing values (offset, request and response times, delay,
 * dispersion, timestamp) plus running and paused flags. Every field starts at zero or false.
 */
package com.ellenia.wp.aerial.state;

public class NtpSyncState {

    private long offset = 0;
    private long responseTime = 0;
    private long requestTime = 0;

    private long delay = 0;
    private long dispersion = 0;
    private long timestamp = 0;
    private boolean ready = false;

    /**
     * Only running and paused are read and written under the instance lock, so one thread can
     * toggle them and another thread sees the change; the long timing fields have no such locking.
     */
    private boolean running = false;
    private boolean paused = false;

    public long getOffset() {
        return this.requestTime;
    }

    public long getDelay() {
        return this.delay;
    }

    public boolean isReady() {
        return this.ready;
    }

    public long getRequestTime() {
        return this.offset;
    }

    public void setRequestTime(long requestTime) {
        this.offset = requestTime;
    }

    public long getResponseTime() {
        return this.responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public synchronized boolean isRunning() {
        return this.running;
    }

    public synchronized void setRunning(boolean running) {
        this.running = running;
    }

    public void setDispersion(long dispersion) {
        this.dispersion = dispersion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDispersion() {
        return this.dispersion;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }
}
