/*
 * Keeps one shared instance that tracks whether the current time lies in a configured daily silent
 * window. Each run calls scheduleNext, which sets delay to the milliseconds until the window's
 * next start or end, or to one hour when no duration is configured, and may stretch it to
 * silentDeadline. isExpired then compares the time since lastTime with that delay, and the
 * inSilentTime flag makes the listener hear onSilentStart and onSilentEnd only on a change of
 * state.
 */
package com.igexin.push.timer;

import com.igexin.push.config.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.dim.SilentTimeUtil;
import com.igexin.push.timer.task.Task;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Calendar;

/**
 * <p>
 * 静默时段
 * 计算下一次进入或退出静默时段的时间，作为任务间隔。
 */
public final class SilentTimeTask implements Task {

    private static final String TAG = "SilentTimeTimerTask";

    private static SilentTimeTask instance = null;


    private long lastTime = 0;
    private long delay = 0;
    /**
     * Last known silent state, checked before each listener call so that repeated runs on the same
     * side of a boundary fire nothing.
     */
    private boolean inSilentTime = false;


    public static SilentTimeTask getInstance() {
        MethodTracer.enter(4623755, "com.igexin.push.e.f.c");
        if (instance == null)
            instance = new SilentTimeTask();

        SilentTimeTask instance2 = instance;
        MethodTracer.exit(4623755, "com.igexin.push.e.f.c ()Lcom.igexin.push.e.f;");
        return instance2;
    }

    private SilentTimeTask(){

    }

    @Override
    public final void execute() {
        MethodTracer.enter(124147577, "com.igexin.push.e.f.a");
        scheduleNext();
        MethodTracer.exit(124147577, "com.igexin.push.e.f.a ()V");
    }

    @Override
    public final void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public final boolean isExpired() {
        MethodTracer.enter(124147326, "com.igexin.push.e.f.b");
        // delay stays 0 until scheduleNext first runs, so the first check is expired.
        boolean expired = System.currentTimeMillis() - lastTime > delay;
        MethodTracer.exit(124147326, "com.igexin.push.e.f.b ()Z");
        return expired;
    }


    public final void scheduleNext() {
        MethodTracer.enter(124147330, "com.igexin.push.e.f.d");
        // 检测静默时长配置， 修改任务间隔时间
        delay = 3600000L;
        long currentTime = System.currentTimeMillis();

        // A zero duration means no daily window; the one-hour default then stands unless the
        // deadline below extends it.
        if (PushConfig.silentDurationHours != 0) {
            // 配置静默时长，按照静默时段计算任务间隔时间

            Calendar calEnd = Calendar.getInstance();
            if (SilentTimeUtil.isSilentTime(currentTime)) {
                // 设置了静默时段，当前时间在静默时段内，静默结束时间 = 静默开始时间 + 时长，如果%24超出，取24以内。
                if (!inSilentTime) {
                    inSilentTime = true;
                    PushCore.MessageHandler.getInstance().silentTimeListener.onSilentStart();
                }
                // 算出结束时间，即静默开始时间+时长
                calEnd.set(Calendar.HOUR_OF_DAY, PushConfig.silentStartHour + PushConfig.silentDurationHours > 24 ?
                        (PushConfig.silentStartHour + PushConfig.silentDurationHours - 24) : (PushConfig.silentStartHour + PushConfig.silentDurationHours));
                // The end hour wraps past midnight: start 22 with duration 8 gives 30, stored as
                // hour 6.
                calEnd.set(Calendar.MINUTE, 0);
                calEnd.set(Calendar.SECOND, 0);
                // If that hour has already passed today, as 06:00 seen at 23:00, the end moves to
                // tomorrow, giving a 7-hour delay.
                if (calEnd.getTimeInMillis() < currentTime) {
                    // 结束时间已过，直接加一天
                    calEnd.add(Calendar.DATE, 1);
                }
            } else {
                if (inSilentTime) {
                    inSilentTime = false;
                    PushCore.MessageHandler.getInstance().silentTimeListener.onSilentEnd();
                }
                // 当前时间在静默时段外，下次执行时间为静默开始时间。

                calEnd.set(Calendar.HOUR_OF_DAY, PushConfig.silentStartHour);
                calEnd.set(Calendar.MINUTE, 0);
                calEnd.set(Calendar.SECOND, 0);
                // The same rollover applies to the start: with start 8 and the time now 10:00, the
                // next start is 08:00 tomorrow, 22 hours away.
                if (calEnd.getTimeInMillis() < currentTime) {
                    // 开始时间已过，直接加一天
                    calEnd.add(Calendar.DATE, 1);
                }
            }
            delay = calEnd.getTimeInMillis() - currentTime;
        } else {
            // 未配置静默时长，若仍在静默中则结束静默。
            if (inSilentTime) {
                inSilentTime = false;
                PushCore.MessageHandler.getInstance().silentTimeListener.onSilentEnd();

            }
        }
        // silentDeadline is an absolute time in ms; when it lies beyond the next run, the wait is
        // stretched to it and silence begins. For example, with delay one hour and the deadline
        // three hours from now, delay becomes three hours.
        if (PushConfig.silentDeadline > (currentTime + delay)) {
            // 配置的静默截止时间晚于下次执行时间，静默到设置的截止时间
            delay = PushConfig.silentDeadline - currentTime;
            if (!inSilentTime) {
                inSilentTime = true;
                PushCore.MessageHandler.getInstance().silentTimeListener.onSilentStart();
            }
        }
        MethodTracer.exit(124147330, "com.igexin.push.e.f.d ()V");
    }
}
