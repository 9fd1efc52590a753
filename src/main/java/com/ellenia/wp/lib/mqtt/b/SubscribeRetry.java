/*
 * Schedules subscription retries on an Android Handler at a fixed one-second delay and reports
 * each one through SubscribeRetryCallback.retryAt2. After ten attempts, further calls are flagged
 * as past the limit.
 */
package com.ellenia.wp.lib.mqtt.b;

import android.os.Handler;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;

public class SubscribeRetry extends RetryPolicy {

    /**
     * Only reset assigns this field, always back to 1000, so every retry and every past-limit call
     * waits one second.
     */
    private volatile int interval = 1000;

    private Handler handler;
    private SubscribeRetryCallback callback;

    public SubscribeRetry(Handler handler, SubscribeRetryCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    protected void doRetryWithTime(final int time) {
        if (handler != null && callback != null) {
            Logger2.log(LogLevel.low, "SubscribeRetry doRetryWithTime: time=" + time + "，interval(ms)=" + interval);
            // Earlier pending retries are not cleared, so repeated startRetry() calls each queue their
            // own callback until reset().
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.retryAt2(false, time);
                }
            }, interval);
        }
    }

    @Override
    public void onReachMaxTime(final int time) {
        if (handler != null && callback != null) {
            Logger2.log(LogLevel.low, "SubscribeRetry onReachMaxTime: time=" + time + "，interval(ms)=" + interval);
            // Nothing pending is cleared here either, so each call past the limit adds another
            // callback with isReachMaxTime true.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.retryAt2(true, time);
                }
            }, interval);
        }
    }

    @Override
    public void reset() {
        super.reset();
        interval = 1000;
        if (handler != null) {
            // This drops every retry queued on the handler, including all callbacks stacked up by
            // repeated calls.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 订阅操作的重试次数
     */
    @Override
    public int getMaxCount() {
        return 10;
    }

}
