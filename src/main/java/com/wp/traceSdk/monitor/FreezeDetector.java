/*
 * Main-thread freeze watchdog built on FrameDispatcher callbacks. When a frame begins, it posts a
 * stack-capture task to a background handler, timed to fire about 700 ms after the frame started.
 * When the frame ends, the task is cancelled. If the frame is still running when the task fires,
 * the task samples the main thread's stack, stores it in TraceCache keyed by the frame start
 * nanos, and logs it. A RateLimiter decides whether a capture may be scheduled at all. start
 * registers with the dispatcher only when enabled and when the refresh rate matches
 * targetRefreshRate.
 */
package com.wp.traceSdk.monitor;

import android.os.Handler;
import android.os.Looper;

import com.wp.apm.evilMethod.observer.FrameObserver;
import com.wp.apm.evilMethod.utils.HandlerHolder;
import com.wp.apm.evilMethod.utils.VersionUpgradeManager;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.traceSdk.cache.TraceCache;
import com.wp.traceSdk.config.FPSConfig;
import com.wp.traceSdk.constants.TraceConstants;
import com.wp.traceSdk.limit.RateLimiter;

public class FreezeDetector extends FrameObserver {
    private Handler handler;
    private volatile boolean running = false;
    private final RateLimiter freezeLimiter;
    private final boolean enabled;
    private final FPSConfig config;
    /**
     * One reused task: each frame overwrites its frame start before reposting it.
     */
    private final FreezeDumpTask dumpTask = new FreezeDumpTask();
    private final TraceCache dumpListener;

    public FreezeDetector(boolean enable, int limitTime, TraceCache dumpListener, FPSConfig config) {
        this.enabled = enable;
        this.dumpListener = dumpListener;
        this.config = config;
        // The first limit is at least 10,000 ms; for example, limitTime 3000 becomes 10000.
        freezeLimiter = new RateLimiter(Math.max(limitTime, 10 * 1000), 1000L);
    }

    private void startMonitoring() {
        if (!enabled) return;
        FrameDispatcher.getInstance().addListener(this);
        handler = new Handler(HandlerHolder.getHandlerThread().getLooper());
    }

    private void stopMonitoring() {
        if (!enabled) return;
        FrameDispatcher.getInstance().removeListener(this);
        // Clears any pending capture so none fires after monitoring stops.
        handler.removeCallbacksAndMessages(null);
    }

    public final synchronized void start() {
        if (config == null) {
            return;
        }

        if ((int) config.getRefreshRate() != TraceConstants.targetRefreshRate) {
            return;
        }
        if (!running) {
            running = true;
            startMonitoring();
        }
    }

    public final synchronized void stop() {
        if (running) {
            running = false;
            stopMonitoring();
        }
    }


    @Override
    public void dispatchBegin(long start, long cpuStart, long frameStart) {
        super.dispatchBegin(start, cpuStart, frameStart);
        // dur is the milliseconds already elapsed since the frame began, so the delay lands at 700
        // ms after frame start. For example, 50 ms elapsed gives a 650 ms delay. Nothing is posted
        // while the limiter is unavailable.
        long dur = (System.nanoTime() - frameStart) / 1000000;
        if (freezeLimiter.isAvailable()) {
            dumpTask.setFrameStart(frameStart);
            handler.postDelayed(dumpTask, 700 - dur);
        }
    }


    @Override
    public void dispatchEnd(long start, long cpuStart, long end, long endCpu, long frameStart, boolean dropped) {
        super.dispatchEnd(start, cpuStart, end, endCpu, frameStart, dropped);
        // A frame that ends in time cancels its capture. A capture that has already run is
        // unaffected.
        handler.removeCallbacks(dumpTask);
    }


    class FreezeDumpTask implements Runnable {
        long frameStartNanos;

        public void setFrameStart(long frameStart) {
            this.frameStartNanos = frameStart;
        }

        @Override
        public void run() {
            try {
                StackTraceElement[] element = Looper.getMainLooper().getThread().getStackTrace();
                String stackStr = VersionUpgradeManager.formatStack(System.currentTimeMillis(), element);
                if (dumpListener != null) {
                    dumpListener.putStack(frameStartNanos, stackStr);
                }
                ApmLogger.log("dump_freeze_stack", "freeze_stack = %s", new Object[]{stackStr});
                // After a capture, the limiter is marked used and unavailable, so later frames
                // skip scheduling until it reports available again.
                freezeLimiter.markUsed();
                freezeLimiter.setAvailable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
