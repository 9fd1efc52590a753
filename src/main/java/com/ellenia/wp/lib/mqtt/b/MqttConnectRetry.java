/*
 * Schedules MQTT connection retries on an Android Handler and reports each attempt through
 * ConnectRetryCallback.retryAt3 once its delay elapses. RetryPolicy.startRetry calls
 * doRetryWithTime for each attempt, and the wait doubles every time up to a cap. After the attempt
 * limit, each further call schedules a retry one second later, flagged as past the limit.
 */
package com.ellenia.wp.lib.mqtt.b;

import android.os.Handler;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;

public class MqttConnectRetry extends RetryPolicy {

    private volatile int interval = 1000;

    private Handler handler;
    private ConnectRetryCallback callback;

    private volatile boolean skipDelay = false;

    public MqttConnectRetry(Handler handler, ConnectRetryCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    protected void doRetryWithTime(final int time) {
        if (handler != null && callback != null) {
            // Clearing every callback and message on this handler keeps at most one retry pending,
            // so a newer call replaces an older queued retry.
            handler.removeCallbacksAndMessages(null);

            int delay = 0;
            if (!skipDelay) {
                // 间隔逐次翻倍，直到达到上限
                if (interval < 64 * 1000 * 2) {
                    interval *= 2;
                }
                delay = interval;
            } else {
                skipDelay = false;
            }
            Logger2.log(LogLevel.low, "MqttConnectRetry doRetryWithTime: time=" + time + "，interval(ms)=" + delay);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.retryAt3(false, time);
                }
            }, delay);
        }
    }

    @Override
    public void onReachMaxTime(final int time) {
        if (handler != null && callback != null) {
            handler.removeCallbacksAndMessages(null);

            int delay = 0;
            if (!skipDelay) {
                // 达到最大次重试次数之后，间隔1秒再重试
                delay = 1000;
            } else {
                skipDelay = false;
            }
            Logger2.log(LogLevel.low, "MqttConnectRetry onReachMaxTime: time=" + time + "，interval(ms)=" + delay);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.retryAt3(true, time);
                }
            }, delay);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Restoring 1000 ms makes the next delay 2000 ms again.
        interval = 1000;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 重连的最大次数
     */
    @Override
    public int getMaxCount() {
        return 50;
    }

}
