/*
 * Builds and drives frame-rate and freeze tracing, but only when `traceSwitch` is 1; for any other
 * value nothing is created and every later call does nothing. One `TraceCache` is shared by the
 * reporter, the FPS monitor and the freeze detector. `start` marks the module as started and
 * starts both monitors on the main thread, initialising `FrameDispatcher` first. After that,
 * foreground and background changes from the lifecycle callback restart or stop the monitors.
 * Those changes are ignored until `start` has been called.
 */
package com.wp.traceSdk;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback;
import com.ellenia.wp.foundation.application.callback.AppStateCallback;
import com.wp.apm.evilMethod.utils.HandlerHolder;
import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.traceSdk.cache.TraceCache;
import com.wp.traceSdk.stats.FrameStats;
import com.wp.traceSdk.monitor.FpsMonitor;
import com.wp.traceSdk.monitor.FreezeDetector;
import com.wp.traceSdk.monitor.FrameDispatcher;
import com.wp.traceSdk.report.TraceReporter;

/**
 * Receives app state changes through `onState` once registered with the shared lifecycle callback.
 */
public class TraceModule implements AppStateCallback {
    /**
     * 1 enables tracing; any other value disables the whole module.
     */
    private final int traceSwitch;
    private final int freezeThreadSwitch;
    private FpsMonitor tracePlugin;
    private FreezeDetector freezeMonitor;
    /**
     * Set by `start` and never cleared; it gates whether `onState` may start or stop the monitors.
     */
    private boolean started = false;

    public TraceModule(Context context, int traceSwitch, boolean fpsAutoTrace, int fpsSampleTimeInterval,
                       int freezeThreadSwitch, int freezeDumpTimeInterval, int fpsGroupTimeInterval) {
        this.traceSwitch = traceSwitch;
        this.freezeThreadSwitch = freezeThreadSwitch;
        ApmLogger.info(true, "ApmTraceModule", "traceSwitch:" + traceSwitch +
                "; fpsAutoTrace:" + fpsAutoTrace + "; fpsSampleTimeInterval:" + fpsSampleTimeInterval +
                "; freezeFrameThreadSwitch:" + freezeThreadSwitch +
                "; freezeDumpTimeInterval:" + freezeDumpTimeInterval +
                "; fpsGroupTimeInterval:" + fpsGroupTimeInterval);
        if (isTraceEnabled()) {
            // The same cache instance is handed to the reporter, the FPS monitor and the freeze
            // detector, so traces written by one are seen by the others.
            TraceCache traceCache = new TraceCache();
            FrameStats frameStats = new FrameStats();
            // The reporter is not kept in a field; it receives the stats object, the group
            // interval and the shared cache.
            new TraceReporter(frameStats, fpsGroupTimeInterval, traceCache);
            tracePlugin = new FpsMonitor(context, fpsSampleTimeInterval,
                    traceCache);
            // The freeze detector is always created here and is told through `isFreezeEnabled()`
            // whether freeze dumping is on; it reuses the FPS monitor's config.
            freezeMonitor = new FreezeDetector(isFreezeEnabled(), freezeDumpTimeInterval, traceCache, tracePlugin.getConfig());
            // Without auto trace, the monitors stay idle until a caller invokes `start()`.
            if (fpsAutoTrace) {
                start();
            }
            WPFActivityLifecycleCallback callback = ApmCommon.getInstance().getLifecycleCallback();
            // With no lifecycle callback available, foreground and background changes never toggle
            // tracing.
            if (callback != null) {
                callback.registerLifecycleCallback(this);
            }
        }

    }

    /**
     * Marks the module as started even when tracing is disabled; `startTracing` then does nothing.
     */
    public void start() {
        started = true;
        startTracing();
    }

    private void startTracing() {
        if (isTraceEnabled()) {
            startOnMainThread();
        }
    }

    private void stopTracing() {
        if (isTraceEnabled()) {
            stopOnMainThread();
        }
    }

    private boolean isTraceEnabled() {
        return traceSwitch == 1;
    }

    private boolean isFreezeEnabled() {
        return freezeThreadSwitch == 1;
    }

    private void startOnMainThread() {
        Runnable runnable = () -> doStart();
        // On the main thread the start runs at once; on any other thread it is posted to the
        // handler from `HandlerHolder`, so it runs later and asynchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ApmLogger.info(true, "ApmTraceModule","start TracePlugin in mainThread!");
            runnable.run();
        } else {
            ApmLogger.info(true, "ApmTraceModule", "start TracePlugin in Thread[%s] but not in mainThread!", Thread.currentThread().getId());
            HandlerHolder.getHandler().post(runnable);
        }
    }

    private void doStart() {
        Log.i("ApmTraceModule", "run: ");
        // If dispatcher initialisation throws, neither monitor starts; a later start call reaches
        // this check again.
        if (!FrameDispatcher.getInstance().isInitialized()) {
            try {
                FrameDispatcher.getInstance().init();
            } catch (RuntimeException e) {
                ApmLogger.error(true, "ApmTraceModule", "[start] RuntimeException:%s", e);
                return;
            }
        }
        if (tracePlugin != null) {
            tracePlugin.start();
        }
        if (freezeMonitor != null) {
            freezeMonitor.start();
        }
    }

    private void stopOnMainThread() {
        Runnable runnable = () -> stopPlugins();
        // Mirrors `startOnMainThread`: runs inline on the main thread, otherwise posts to the same
        // handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            ApmLogger.info(true, "ApmTraceModule", "stop TracePlugin in Thread[%s] but not in mainThread!", Thread.currentThread().getId());
            HandlerHolder.getHandler().post(runnable);
        }
    }

    private void stopPlugins() {
        if (tracePlugin != null) {
            tracePlugin.stop();
        }
        if (freezeMonitor != null) {
            freezeMonitor.stop();
        }
    }

    @Override
    public void onState(boolean isForeground) {
        ApmLogger.info(true, "ApmTraceModule", "app is foreground ? %s", isForeground + "");
        // Before `start()` has been called, state changes are logged but change nothing;
        // afterwards foreground starts the monitors and background stops them.
        if (isTraceEnabled()) {
            if (started) {
                if (isForeground) {
                    startTracing();
                } else {
                    stopTracing();
                }
            }
        }
    }

}
