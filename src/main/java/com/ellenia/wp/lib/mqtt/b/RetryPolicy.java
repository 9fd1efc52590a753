/*
 * Counts retry attempts and sends each startRetry call either to doRetryWithTime or, once the
 * count reaches getMaxCount, to onReachMaxTime; subclasses decide how each attempt is scheduled.
 */
package com.ellenia.wp.lib.mqtt.b;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;

public abstract class RetryPolicy {

    private int count = 0;

    public RetryPolicy() {
    }

    public void startRetry() {
        int maxCount = getMaxCount();
        int count = getRetryCount();
        // With a limit of 50, calls one to fifty pass times 0 to 49; every later call passes 50
        // and leaves the count unchanged until reset.
        if (count >= maxCount) {
            onReachMaxTime(maxCount);
        } else {
            doRetryWithTime(count);
            count++;
            setCount(count);
        }
    }

    public int getRetryCount() {
        return count;
    }

    protected void setCount(int count) {
        this.count = count;
    }

    protected abstract void doRetryWithTime(int time);

    public abstract void onReachMaxTime(int time);

    public void reset() {
        setCount(0);
        Logger2.log(LogLevel.low, this.getClass().getSimpleName() + " reset()");
    }

    /**
     * @return 最大重试次数
     */
    public abstract int getMaxCount();

}
