/*
 * Periodically samples the app's own network traffic and pushes each sample to registered
 * observers. Work starts at construction only when mode is 1 and autoStart is set, and a single
 * Runnable is queued on the shared executor and re-queued with trafficInterval as its delay. Each
 * tick passes a rate gate and the tracing flag before a separate task collects the data. That task
 * reports the last reported day when it is before today and within sampleCycle days, then reports
 * today. The time of today's report is saved under "sp_traffic_time", which decides the next run's
 * catch-up.
 */
package com.wp.apmNetwork.trace;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.apmCommon.utils.SharedPrefStore;
import com.wp.apmCommon.utils.TimeUtils;
import com.wp.apmNetwork.data.NetworkTraceInfo;
import com.wp.apmNetwork.util.TrafficUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.Future;

public class NetworkTrace {
    /**
     * Volatile because ticks set it and collectTraffic's finally clears it, possibly on different
     * executor tasks. While it is true, realStartTrace returns early and ticks do not reschedule
     * themselves.
     */
    private volatile boolean tracing;
    /**
     * Starts at 0, so the first tick passes the gate in traceInnerLogic.
     */
    private long lastTraceTime;
    private Runnable traceTask;
    /**
     * Created lazily by addObserver; while it is null, notifyData does nothing.
     */
    private List<Observer> observers;
    private Future<?> trafficFuture;

    private int mode;
    private volatile boolean autoStart;
    /**
     * Days back within which a missed day is still reported, passed to TimeUtils.isWithinDays.
     */
    private int sampleCycle;
    /**
     * Milliseconds, used both as the minimum gap in traceInnerLogic and as the reschedule delay.
     */
    private int trafficInterval;

    public NetworkTrace(int mode, boolean autoStart, int sampleCycle, int trafficInterval) {
        MethodTracer.enter(1331421666, "com.wp.apmNetwork.trace.NetworkTrace.<init>");
        this.mode = mode;
        this.autoStart = autoStart;
        this.sampleCycle = sampleCycle;
        this.trafficInterval = trafficInterval;
        if (isModeActive() && this.autoStart) {
            realStartTrace();
        }
        MethodTracer.exit(1331421666, "com.wp.apmNetwork.trace.NetworkTrace.<init> (IZII)V");
    }

    private boolean isModeActive() {
        return mode == 1;
    }

    private void realStartTrace() {
        MethodTracer.enter(1645457, "com.wp.apmNetwork.trace.NetworkTrace.realStartTrace");
        if (tracing) {
            MethodTracer.exit(1645457, "com.wp.apmNetwork.trace.NetworkTrace.realStartTrace ()V");
            return;
        }

        // traceTask is built and queued once. Later calls find it non-null and queue nothing,
        // because the loop keeps itself alive through executeDelayed.
        if (null == traceTask) {
            traceTask = () -> tickTraffic();
            ApmCommon.getInstance().getExecutor().execute(traceTask);
        }
        MethodTracer.exit(1645457, "com.wp.apmNetwork.trace.NetworkTrace.realStartTrace ()V");
    }

    private void tickTraffic() {
        MethodTracer.enter(4807684, "com.wp.apmNetwork.trace.NetworkTrace.lambda$realStartTrace$0");
        // traceInnerLogic runs first and moves lastTraceTime even if tracing is already true. For
        // example, with an interval of 60000, a tick 30000 ms after the last accepted one fails
        // the gate and is re-queued 60000 ms later. A passing tick sets tracing and submits
        // collection, whose finally does the re-queue. A passing tick that finds tracing already
        // set schedules nothing.
        if (traceInnerLogic() && !tracing) {
            tracing = true;
            execTraffic();
        } else if (!tracing) {
            ApmCommon.getInstance().getExecutor().executeDelayed(traceTask, getTrafficInterval());
        }
        MethodTracer.exit(4807684, "com.wp.apmNetwork.trace.NetworkTrace.lambda$realStartTrace$0 ()V");
    }

    private void execTraffic() {
        MethodTracer.enter(4773528, "com.wp.apmNetwork.trace.NetworkTrace.execTraffic");
        trafficFuture = ApmCommon.getInstance().getExecutor().submit(() -> collectTraffic());
        MethodTracer.exit(4773528, "com.wp.apmNetwork.trace.NetworkTrace.execTraffic ()V");
    }

    private void collectTraffic() {
        MethodTracer.enter(4573985, "com.wp.apmNetwork.trace.NetworkTrace.lambda$execTraffic$1");
        try {
        // Time of the last today-report written below, read on every run to decide the catch-up.
        long recentUploadTrafficTime = SharedPrefStore.INSTANCE.getLong(ApmCommon.getInstance().getContext(), "sp_traffic_time");

        if (ApmCommon.getInstance().isDebug()) {
            ApmLogger.info("HadesApm.NetworkTrace", " recentUploadTrafficTime is : " + ApmCommon.getInstance().getDateFormat().format(new Date(recentUploadTrafficTime)));
        }

        // Catch-up for the day of the previous report. If that report was made yesterday evening
        // and isWithinDays accepts it for sampleCycle, yesterday's whole window from day start to
        // day end is reported, which covers traffic after that report. If the previous report was
        // made today, this step is skipped.
        if (!TimeUtils.isToday(recentUploadTrafficTime) && TimeUtils.isWithinDays(recentUploadTrafficTime, this.sampleCycle)) {
            NetworkTraceInfo.Traffic traffic = TrafficUtil.getOneDayTraffic(recentUploadTrafficTime);
            if (null != traffic) {
                NetworkTraceInfo info = new NetworkTraceInfo();
                info.setTraffic(traffic);
                notifyData(info);
            }
        }

        // Today's traffic is reported on every cycle, so observers can get two reports in one run.
        // Neither report is checked for validity here. The day of this report is kept, so the first
        // cycle of a later day reports that day whole.
        NetworkTraceInfo.Traffic traffic = TrafficUtil.getTodayDayTraffic();
        if (null != traffic) {
            NetworkTraceInfo info = new NetworkTraceInfo();
            info.setTraffic(traffic);
            notifyData(info);
            // Written only when today's query returned a window; a null result leaves the previous
            // time in place.
            SharedPrefStore.INSTANCE.putLong(ApmCommon.getInstance().getContext(), "sp_traffic_time", System.currentTimeMillis());
        }

        } finally {
            // Runs even if collection throws, so tracing is cleared and the next tick is queued
            // either way.
            tracing = false;
            ApmCommon.getInstance().getExecutor().executeDelayed(traceTask, getTrafficInterval());
        }
        MethodTracer.exit(4573985, "com.wp.apmNetwork.trace.NetworkTrace.lambda$execTraffic$1 ()V");
    }

    private int getTrafficInterval() {
        return this.trafficInterval;
    }

    private boolean traceInnerLogic() {
        MethodTracer.enter(4326565, "com.wp.apmNetwork.trace.NetworkTrace.traceInnerLogic");
        // Both sides are wall-clock milliseconds, so a clock moved backwards makes the difference
        // negative and the tick is ignored.
        if (System.currentTimeMillis() - lastTraceTime < trafficInterval) {
            ApmLogger.info("HadesApm.NetworkTrace", "after lastTraceTime is less then trafficTraceInterval, just ignored");
            MethodTracer.exit(4326565, "com.wp.apmNetwork.trace.NetworkTrace.traceInnerLogic ()Z");
            return false;
        }
        // The slot is consumed here, before the caller checks tracing.
        lastTraceTime = System.currentTimeMillis();
        MethodTracer.exit(4326565, "com.wp.apmNetwork.trace.NetworkTrace.traceInnerLogic ()Z");
        return true;
    }


    /**
     * Synchronized with addObserver, so the list cannot change during iteration. Observers receive
     * a null Observable with the info as the argument, on the collecting thread while the lock is
     * held.
     */
    private synchronized void notifyData(NetworkTraceInfo info) {
        MethodTracer.enter(4589991, "com.wp.apmNetwork.trace.NetworkTrace.notifyData");
        if (null != observers) {
            for (Observer observer : observers) {
                observer.update(null, info);
            }
        }
        MethodTracer.exit(4589991, "com.wp.apmNetwork.trace.NetworkTrace.notifyData (Lcom.wp.apmNetwork.data.NetworkTraceInfo;)V");
    }


    public synchronized void addObserver(Observer observer) {
        MethodTracer.enter(4577716, "com.wp.apmNetwork.trace.NetworkTrace.addObserver");
        if (null == observers) {
            observers = new ArrayList<>();
        }

        // Equal observers are ignored, so registering the same one twice still gives a single
        // update per report.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        MethodTracer.exit(4577716, "com.wp.apmNetwork.trace.NetworkTrace.addObserver (Ljava.util.Observer;)V");
    }


}
