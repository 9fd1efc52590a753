/*
 * Reports whether more than timeOut has passed since the last recorded time.
 */
package com.ellenia.wp.lib.mqtt.trigger;

/**
 * 区间时间 超时判断
 */
public class IntervalChecker {

    private long timeOut;
    private long lastTime;

    public IntervalChecker(long timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * 距上次记录的时间是否已超过间隔
     */
    public boolean isExpired(long currentTime) {
        // lastTime starts at 0, so before any setLastTime call the check compares against zero.
        // For example, with timeOut 1000 and lastTime 5000, a currentTime of 6000 is not expired
        // but 6001 is.
        return currentTime - lastTime > timeOut;
    }

    /**
     * 设置本次时间
     */
    public void setLastTime(long currentTime) {
        lastTime = currentTime;
    }
}
