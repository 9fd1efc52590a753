/*
 * Schedules retries on an Android Handler and reports each one through
 * TokenConfigRetryCallback.retryAt. Delays double per attempt from 2000 ms up to 128000 ms. After
 * fifty attempts, calls are flagged as past the limit and spaced one second apart. setSkipNext
 * lets a caller make exactly one upcoming retry run without waiting.
 */
package com.ellenia.wp.lib.mqtt.b;

import android.os.Handler;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;

public class TokenConfigRetry extends RetryPolicy {

    private volatile int interval = 1000;

    private Handler handler;
    private TokenConfigRetryCallback callback;

    /**
     * Whichever of doRetryWithTime or onReachMaxTime runs next consumes this flag, using a zero
     * delay and then clearing it.
     */
    private volatile boolean skipNext = false;

    public TokenConfigRetry(Handler handler, TokenConfigRetryCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    // 为 true 时，下一次重试不等待间隔
    public void setSkipNext(boolean skipNext) {
        this.skipNext = skipNext;
    }

    @Override
    protected void doRetryWithTime(final int time) {
        if (handler != null && callback != null) {
            // Removing everything queued on this handler means a new retry replaces any
            // still-pending one rather than running alongside it.
            handler.removeCallbacksAndMessages(null);

            int delay = 0;
            if (!skipNext) {
                // 间隔逐次翻倍，直到达到上限
                if (interval < 64 * 1000 * 2) {
                    interval *= 2;
                }
                delay = interval;
            } else {
                // A skipped wait also leaves interval undoubled, so the next normal retry resumes
                // the sequence where it stopped.
                skipNext = false;
            }
            Logger2.log(LogLevel.low, "TokenConfigRetry doRetryWithTime: time=" + time + "，interval(ms)=" + delay);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.retryAt(false, time);
                }
            }, delay);
        }
    }

    @Override
    public void onReachMaxTime(final int time) {
        if (handler != null && callback != null) {
            handler.removeCallbacksAndMessages(null);
            int delay = 0;
            if (!skipNext) {
                // 达到最大次重试次数之后，间隔1秒再重试
                delay = 1000;
            } else {
                skipNext = false;
            }
            Logger2.log(LogLevel.low, "TokenConfigRetry onReachMaxTime: time=" + time + "，interval(ms)=" + delay);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.retryAt(true, time);
                }
            }, delay);
        }
    }

    @Override
    public void reset() {
        super.reset();
        interval = 1000;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 重新获取token的次数
     */
    @Override
    public int getMaxCount() {
        return 50;
    }

}
