/*
 * Sets up the SDK once per process and keeps the launch-timing state that the static mark methods
 * share. init is guarded by a flag set before any work, picks an OSS uploader, and starts the
 * monitors only when the config's APM switch is 1. The thread check then reschedules itself on the
 * shared executor. markStartupEnd records the first-screen time only once. markHomeLoaded sends at
 * most one launch report, and only after init has run. If onNotLoggedIn runs before it, that
 * report is never sent.
 */
package com.wp.apmSdk;

import android.content.Context;

import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.config.ApmMonitorConfig;
import com.wp.apmCommon.config.MonitorConfigManager;
import com.wp.apmCommon.data.strategy.UploadStrategy;
import com.wp.apmCommon.upload.ApmUploadManager;
import com.wp.apmCommon.upload.oss.OssFileUploader;
import com.wp.apmCommon.upload.oss.Uploader;
import com.wp.apmCommon.utils.CacheDirUtils;
import com.wp.apmCommon.utils.ServerUrls;
import com.wp.apmLaunch.config.LaunchConfig;
import com.wp.apmLaunch.data.LaunchInfo;
import com.wp.apmLaunch.data.LaunchTraceInfo;
import com.wp.apmMemory.ApmMemoryModule;
import com.wp.apmNetwork.data.NetworkTraceInfo;
import com.wp.apmNetwork.trace.NetworkTrace;
import com.wp.apmThread.data.ThreadStatusInfo;
import com.wp.apmThread.data.ThreadUploadInfo;
import com.wp.apmThread.upload.ApmThreadUploader;
import com.wp.apmThread.utils.ApmThreadUtil;
import com.wp.apmThread.utils.PthreadHookUtil;
import com.wp.traceSdk.TraceModule;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The APM SDK ("Hades"). init sets up the shared state, reads the monitor config kept from the
 * last server reply (MonitorConfigManager, which also asks the server for a new one), and starts
 * the modules the config switches on: memory, FPS/freeze trace, traffic and thread monitors. The
 * launch is timed from the app start: the first screen (markStartupEnd / markStartupFinished) and
 * the loaded home (markHomeLoaded / reportTtfd), reported in seconds; a launch that ends at login
 * (onNotLoggedIn) is not reported.
 */
public class HadesApm {
    /**
     * Set before any setup, so a second call returns at once. It is never reset, so init runs once
     * per process even if a later step throws.
     */
    private static volatile boolean initialized;
    /**
     * Launch durations subtract this from System.currentTimeMillis, so the builder must be given a
     * wall-clock value in milliseconds.
     */
    private static volatile long appStartTime;
    /**
     * Time to first screen in ms; 0 means not recorded yet.
     */
    private static volatile long ttidMillis;
    /**
     * Set by the first launch report or by onNotLoggedIn; after that, markHomeLoaded returns at
     * once.
     */
    private static volatile boolean launchDone;

    public static synchronized void init(Context context, Builder builder, Uploader ossUploader) {
        // A null context or builder returns without setting initialized, so a later call with
        // valid arguments can still initialize.
        if (initialized || context == null || builder == null) {
            return;
        }
        initialized = true;
        appStartTime = builder.appStartTime;
        ApmCommon common = ApmCommon.getInstance();
        common.init(context, builder.debug, builder.appId, true);
        ApmMonitorConfig config = MonitorConfigManager.INSTANCE.getConfig();
        ApmUploadManager uploads = common.getUploadManager();
        uploads.setThresholds(config.getReportCountThreshold(), config.getReportTimerThreshold());
        Uploader uploader = ossUploader;
        // A caller-supplied uploader wins. Otherwise an OSS uploader is built only when the OSS
        // switch is 1. With neither, no OSS uploader is set.
        if (uploader == null && config.getOssSwitch() == 1) {
            uploader = new OssFileUploader(builder.debug, builder.appId, config.getOssSwitch(), config.getOssUrl());
        }
        if (uploader != null) {
            uploader.init(common.getContext(), null);
            uploads.setOssUploader(uploader);
        }
        new LaunchConfig(builder.appId, "", builder.appStartTime, config.getApmSwitch() == 1,
                ServerUrls.INSTANCE.getReportUrl(), null, null, builder.starters);
        // With the APM switch off, the launch config above still gets built, but none of the
        // monitors below starts.
        if (config.getApmSwitch() != 1) {
            return;
        }
        ApmMonitorConfig.Memory memory = config.getMemory();
        new ApmMemoryModule(memory.getMemorySwitch(), memory.getMemoryAutoTrace(), memory.getMemoryTraceMinInterval(),
                memory.getMemoryTraceMaxInterval(), memory.getMemoryThreshold());
        ApmMonitorConfig.Trace trace = config.getTrace();
        new TraceModule(common.getContext(), trace.getTraceSwitch(), trace.getFpsAutoTrace(), trace.getFpsSampleTimeInterval(),
                trace.getFreezeFrameThreadSwitch(), trace.getFreezeDumpTimeInterval(), trace.getFpsGroupTimeInterval());
        ApmMonitorConfig.Traffic traffic = config.getTraffic();
        // Each traffic observation is queued for upload as TRAFFIC data with the Cumulative
        // strategy.
        new NetworkTrace(traffic.getTrafficSwitch(), traffic.getTrafficAutoTrace(), traffic.getTrafficValidDays(),
                traffic.getTrafficInterval())
                .addObserver((observable, info) -> uploads.upload(UploadStrategy.Cumulative,
                        ApmUploadManager.UploadDataType.TRAFFIC, (NetworkTraceInfo) info));
        ApmMonitorConfig.Thread thread = config.getThread();
        // Thread checks start only with switch 1 and auto trace on. The pthread hook is set up
        // only when the trace switch is 1, and fromHook passes that same choice to every dump.
        if (thread.getThreadSwitch() == 1 && thread.getThreadAutoTrace()) {
            if (thread.getThreadTraceSwitch() == 1) {
                PthreadHookUtil.init(builder.debug);
            }
            checkThreads(thread.getThreadThreshold(), thread.getThreadTraceSwitch() == 1, thread.getThreadInterval());
        }
    }

    /** Every interval: with more threads than the threshold, their dump is uploaded. */
    private static void checkThreads(int threshold, boolean fromHook, int interval) {
        // Each run schedules the next one at its end, so checks repeat every interval, in the
        // executor's unit, for the life of the process.
        ApmCommon.getInstance().getExecutor().executeDelayed(() -> {
            int count = ApmThreadUtil.getCurrentThreadCount();
            String dir = CacheDirUtils.getThreadDir();
            // A dump happens only above the threshold and with a thread directory; e.g. threshold
            // 100 with 120 threads dumps, but exactly 100 does not.
            if (count > threshold && dir != null) {
                // The timestamp in the name gives each dump its own file.
                File dump = new File(dir, "thread_" + System.currentTimeMillis() + ".txt");
                // The dump is uploaded only if it was written successfully.
                if (ApmThreadUtil.dumpDetail(dump.getPath(), fromHook)) {
                    ThreadStatusInfo status = new ThreadStatusInfo(count);
                    status.setThreadLocalDumpFile(dump);
                    new ApmThreadUploader().upload(new ThreadUploadInfo(status));
                }
            }
            checkThreads(threshold, fromHook, interval);
        }, interval);
    }

    /** The first screen is shown. */
    public static void markStartupEnd() {
        // Only the first call records a time; later calls keep it.
        if (ttidMillis == 0) {
            ttidMillis = System.currentTimeMillis() - appStartTime;
        }
    }

    public static void markStartupFinished() {
        markStartupEnd();
    }

    /** The home page is loaded: the launch is reported. */
    public static synchronized void markHomeLoaded() {
        if (launchDone || !initialized) {
            return;
        }
        launchDone = true;
        long ttfdMillis = System.currentTimeMillis() - appStartTime;
        LaunchTraceInfo info = new LaunchTraceInfo();
        // Integer division truncates both times to whole seconds. Without a first-screen mark, the
        // home time is used for both; e.g. first screen at 1800 ms and home at 3500 ms give 1 and
        // 3.
        info.setLaunch(new LaunchInfo((ttidMillis == 0 ? ttfdMillis : ttidMillis) / 1000, ttfdMillis / 1000, 1));
        // Launch data is sent with the RealTime strategy, unlike the cumulative monitor data.
        ApmCommon.getInstance().getUploadManager().upload(UploadStrategy.RealTime,
                ApmUploadManager.UploadDataType.LAUNCH, info);
    }

    public static void reportTtfd() {
        markHomeLoaded();
    }

    /** The launch went to login instead of home: it is not reported. */
    public static synchronized void onNotLoggedIn() {
        // It does not check initialized, so even a call before init stops the later launch report.
        launchDone = true;
    }

    public static class Builder {
        private boolean debug;
        private long appStartTime;
        private String appId = "";
        /**
         * One list of activity names per added launch path; init hands the list to LaunchConfig.
         */
        private final List<LinkedList<String>> starters = new ArrayList<>();

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppStartTime(long appStartTime) {
            this.appStartTime = appStartTime;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /** A launch path: the activities from the launcher to the first screen, in order. */
        public Builder addStartupActivity(String... activities) {
            // The varargs are copied into a new list; a call with no names adds an empty path.
            starters.add(new LinkedList<>(java.util.Arrays.asList(activities)));
            return this;
        }
    }
}
