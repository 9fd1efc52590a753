/*
 * Collects `Choreographer` frame times into windows of the configured sample length and reports
 * each full window to a `TraceCache`. Each `doFrame` appends the frame time and re-posts the
 * callback so that the next frame arrives as well. Once a frame lies more than the sample time
 * after the window start, the collected times are copied, converted by `FpsCalculator` into
 * per-frame ratios and an fps value, and recorded. `reset` clears the window so that the next
 * frame opens a new one.
 */
package com.wp.traceSdk.fps;

import android.view.Choreographer;

import com.wp.apmCommon.log.ApmLogger;
import com.wp.traceSdk.cache.TraceCache;
import com.wp.traceSdk.config.FPSConfig;
import com.wp.traceSdk.util.FpsCalculator;

import java.util.ArrayList;
import java.util.List;

public class FpsCollector implements Choreographer.FrameCallback {
    private final FPSConfig config;
    private List<Long> frameTimes;
    /**
     * 0 means no window is open; the next frame becomes its start.
     */
    private long firstFrameNanos = 0L;
    private final TraceCache store;

    public FpsCollector(FPSConfig config, TraceCache store) {
        this.config = config;
        this.store = store;
        this.frameTimes = new ArrayList<>();
    }

    public void reset() {
        firstFrameNanos = 0L;
        if (frameTimes != null) {
            frameTimes.clear();
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (firstFrameNanos == 0L) {
            firstFrameNanos = frameTimeNanos;
        }
        frameTimes.add(frameTimeNanos);
        // The frame that crosses the boundary is reported in the closing window and becomes the
        // start time of the next one, even though the list is cleared.
        if (shouldFlush(frameTimeNanos)) {
            flushFrames(frameTimeNanos);
        }
        // Frame callbacks fire once, so re-posting keeps sampling on every frame.
        Choreographer.getInstance().postFrameCallback(this);
    }

    private void flushFrames(long frameTimeNanos) {
        List<Long> reportedFrames = new ArrayList<>();
        // `reportFrames` clears the list it receives, so it is given a copy rather than the live
        // window.
        reportedFrames.addAll(frameTimes);
        reportFrames(reportedFrames);
        frameTimes.clear();
        firstFrameNanos = frameTimeNanos;
    }

    private boolean shouldFlush(long frameTimeNanos) {
        return frameTimeNanos - firstFrameNanos > config.getSampleTimeInNs();
    }

    private void reportFrames(List<Long> frameTimes) {
        // A window needs at least two frames to yield an interval; smaller windows are dropped
        // without recording.
        if (frameTimes.size() <= 1) {
            return;
        }
        long startFrameNanos = frameTimes.get(0);
        long endFrameNanos = frameTimes.get(frameTimes.size() - 1);
        // Non-increasing frame times are logged and the window is dropped.
        if (startFrameNanos >= endFrameNanos) {
            ApmLogger.error(true, "ApmTraceModule", "startFrameTimeNanos:" + startFrameNanos + "; endFrameTimeNanos:" + endFrameNanos);
            return;
        }
        List<Double> fpsList = FpsCalculator.getFrameRatios(config, frameTimes);
        long fps = FpsCalculator.computeFps(config, frameTimes, fpsList);
        // The sample count is 1 per window, so merged traces count windows rather than frames.
        store.recordFrames(fpsList, 1, fps, startFrameNanos, endFrameNanos, config);
        frameTimes.clear();
        fpsList.clear();
    }
}
