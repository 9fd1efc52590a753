/*
 * Runs a task repeatedly on a java.util.Timer and doubles its stored period after each run, capped
 * at maxPeriod. The Timer keeps the period it was scheduled with, so a doubled value only takes
 * effect the next time start is called. cancelAndReset restores the initial period. For example,
 * with 5000 and 120000 and one run between start calls, the periods go 5000, 10000, 20000, 40000,
 * 80000, then 120000 (160000 is capped).
 */
package com.ellenia.wp.lib.mqtt.trigger;

import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时触发器，每次执行后周期翻倍，直至最大周期
 */

public class TimeTrigger {

    /**
     * Replaced on every start and set to null by cancel.
     */
    private volatile Timer timer;

    // 当前周期
    private int currentPeriod = 5000;
    // 初始值
    private volatile int initialPeriod = 5000;
    // 最大周期
    private int maxPeriod = 120000;

    public TimeTrigger(int initialPeriod, int maxPeriod) {
        this.currentPeriod = initialPeriod;
        this.initialPeriod = initialPeriod;
        this.maxPeriod = maxPeriod;
    }

    public void start(final TimerTask task) {
        MethodTracer.enter(4811357, "com.ellenia.wp.lib.mqtt.trigger.TimeTrigger.start");
        if (task != null) {
            // If initialPeriod itself is not positive, schedule rejects the period; that exception
            // is caught and logged below.
            if (currentPeriod <= 0) {
                currentPeriod = initialPeriod;
            }

            boolean hasReachMaxPeriod = currentPeriod >= maxPeriod;
            if (hasReachMaxPeriod) {
                currentPeriod = maxPeriod;
            }

            Logger2.log(LogLevel.middle, "TimeTrigger start() hasReachMaxPeriod=" + hasReachMaxPeriod
                    + "，currenPperiod(ms)=" + currentPeriod);
            // 先取消
            cancel();
            try {
                timer = new Timer();
                // The period serves as both the first delay and the repeat interval, so the task
                // first runs one period after start.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        MethodTracer.enter(4831957, "com.ellenia.wp.lib.mqtt.trigger.TimeTrigger$1.run");
                        task.run();
                        // Changes only the stored value that the next start reads, not this
                        // Timer's interval.
                        currentPeriod *= 2;
                        // 到最大值之后，不再扩大
                        if (currentPeriod >= maxPeriod) {
                            currentPeriod = maxPeriod;
                        }
                        MethodTracer.exit(4831957, "com.ellenia.wp.lib.mqtt.trigger.TimeTrigger$1.run ()V");
                    }
                }, currentPeriod, currentPeriod);
            } catch (Throwable throwable) {
                Logger2.logError(LogLevel.high, "TimeTrigger schedule() error: " + throwable.getMessage());
            }
        }
        MethodTracer.exit(4811357,
                "com.ellenia.wp.lib.mqtt.trigger.TimeTrigger.start (Ljava.util.TimerTask;)V");
    }

    // 重置
    public void cancelAndReset() {
        MethodTracer.enter(4474056, "com.ellenia.wp.lib.mqtt.trigger.TimeTrigger.cancelAndReset");
        // Reset before cancelling so the next start begins again from the initial period.
        currentPeriod = initialPeriod;
        cancel();
        MethodTracer.exit(4474056, "com.ellenia.wp.lib.mqtt.trigger.TimeTrigger.cancelAndReset ()V");
    }

    // 取消
    public void cancel() {
        MethodTracer.enter(4592178, "com.ellenia.wp.lib.mqtt.trigger.TimeTrigger.cancel");
        try {
            if (timer != null) {
                // Timer.cancel lets a task already running finish but prevents further runs and
                // ends the timer thread.
                timer.cancel();
                timer = null;
            }
        } catch (Throwable throwable) {
            Logger2.logError(LogLevel.high, "TimeTrigger cancel() error: " + throwable.getMessage());
        }
        MethodTracer.exit(4592178, "com.ellenia.wp.lib.mqtt.trigger.TimeTrigger.cancel ()V");
    }

    // 当前周期
    public long getCurrentPeriod() {
        return currentPeriod;
    }

    public long getMaxPeriod() {
        return maxPeriod;
    }
}
