/*
 * Stores per-page FPS traces and timestamped stack dumps for later reporting, using two buffers.
 * `recordFrames` turns one window of frame ratios into dropped-frame and freeze counts. It
 * attaches a stack recorded inside that window and appends the trace to whichever buffer is
 * active. `drain` swaps the active buffer and merges the previously active one into one averaged
 * trace per page, emptying it. The swap and `addTrace` share the object lock, so a trace never
 * lands in a buffer while it is being switched and drained.
 */
package com.wp.traceSdk.cache;

import android.text.TextUtils;

import com.wp.apmCommon.ApmCommon;
import com.wp.traceSdk.config.FPSConfig;
import com.wp.traceSdk.constants.TraceConstants;
import com.wp.traceSdk.data.TraceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class TraceCache {
    /**
     * A second stack put with the same timestamp replaces the first.
     */
    public void putStack(long timestamp, String stackContent) {
        stackByTime.put(timestamp, stackContent);
    }

    /**
     * Keys are compared directly with the frame times passed to `recordFrames`, so stacks must be
     * stamped on the same nanosecond clock.
     */
    private final Map<Long, String> stackByTime = new ConcurrentHashMap<>();
    /**
     * Both buffers map a page name to the traces recorded for it; the page lists are plain
     * `ArrayList`s and are only touched under the object lock.
     */
    private final ConcurrentHashMap<String, List<TraceInfo>> bufferA = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, List<TraceInfo>> bufferB = new ConcurrentHashMap<>();
    // Selects which buffer collects new traces; the other one is drained.
    private final AtomicBoolean useSecondary = new AtomicBoolean(false);

    // Returns and removes the first stack recorded strictly between the two times.
    private String findStackBetween(long startTime, long endTime) {
        Set<Long> stackTimestamps = stackByTime.keySet();
        // The iteration order of a `ConcurrentHashMap` is not sorted, so this returns any matching
        // stack, not the earliest. Both bounds are exclusive: with start 100 and end 200, stacks
        // at 100 and 200 are skipped and one at 150 is returned.
        for (long stackTimestamp : stackTimestamps) {
            if (stackTimestamp <= startTime || stackTimestamp >= endTime) {
                continue;
            }
            String content = stackByTime.get(stackTimestamp);
            // A null here means the entry was removed after the key set was read; the loop then
            // keeps looking.
            if (content != null) {
                stackByTime.remove(stackTimestamp);
                return content;
            }
        }
        return null;
    }

    private synchronized void addTrace(String fromActivity, TraceInfo traceInfo) {
        if (useSecondary.get()) {
            addToMap(bufferB, fromActivity, traceInfo);
        } else {
            addToMap(bufferA, fromActivity, traceInfo);
        }
    }

    private void addToMap(ConcurrentHashMap<String, List<TraceInfo>> map, String key, TraceInfo traceInfo) {
        List<TraceInfo> traceInfos;
        // A missing key or a null list both start a fresh list, and the list is put back after
        // each append.
        if (map.containsKey(key)) {
            traceInfos = map.get(key);
        } else {
            traceInfos = null;
        }
        if (traceInfos == null) {
            traceInfos = new ArrayList<>();
        }
        traceInfos.add(traceInfo);
        map.put(key, traceInfos);
    }

    public synchronized List<TraceInfo> drain() {
        // The flag is flipped before collecting. For example, with the flag false, new traces are
        // going to `bufferA`; after the flip they go to `bufferB`, and `bufferA` is merged and
        // emptied. The whole method holds the lock, so `addTrace` waits until the merge finishes.
        useSecondary.set(!useSecondary.get());
        if (useSecondary.get()) {
            return collectFps(bufferA);
        } else {
            return collectFps(bufferB);
        }
    }

    // Merges the traces of each page into one averaged trace and empties the map.
    private List<TraceInfo> collectFps(ConcurrentHashMap<String, List<TraceInfo>> map) {
        List<TraceInfo> traceInfos = new ArrayList<>();
        if (map.isEmpty()) {
            return traceInfos;
        }
        Collection<String> keys = map.keySet();
        for (String key : keys) {
            List<TraceInfo> traces = map.get(key);
            if (traces == null || traces.size() == 0) {
                continue;
            }
            // Only the first non-empty stack among a page's traces is kept; later stacks are
            // dropped.
            StringBuilder stackCollections = new StringBuilder();
            // `frameCount` sums the sample counts of the merged traces; `FpsCollector` passes 1
            // per window, so it ends up as the number of windows.
            int fps = 0, droppedFrameCountSmall = 0, droppedFrameCountBig = 0, freezeCount = 0, duration = 0, frameCount = 0;
            for (int index = 0; index < traces.size(); index++) {
                TraceInfo traceInfo = traces.get(index);
                if (traceInfo == null) {
                    continue;
                }
                TraceInfo.FPSInfo fpsInfo = traceInfo.getFps();
                if (fpsInfo != null) {
                    fps += fpsInfo.getFps();
                    droppedFrameCountSmall += fpsInfo.getDrop3();
                    droppedFrameCountBig += fpsInfo.getDrop7();
                    freezeCount += fpsInfo.getFreeze();
                    frameCount += fpsInfo.getSampleCount();
                    duration += fpsInfo.getDuration();
                }
                String stackContent = traceInfo.getStackContent();
                if (!TextUtils.isEmpty(stackContent) && TextUtils.isEmpty(stackCollections.toString())) {
                    stackCollections.append(stackContent);
                }
            }
            // Integer average over every list entry, including skipped null entries: fps 58 and 55
            // give 113 / 2 = 56.
            int newFps = traces.size() > 0 ? fps / traces.size() : 0;
            // Average freeze length is total freeze milliseconds divided by the number of freezes;
            // for example, 300 ms over 2 freezes gives 150, and no freezes gives 0.
            int freezeAverageDuration = freezeCount > 0 ? duration / freezeCount : 0;
            TraceInfo.FPSInfo fpsInfo = new TraceInfo.FPSInfo(newFps, droppedFrameCountSmall, droppedFrameCountBig, freezeCount, freezeAverageDuration, frameCount);
            fpsInfo.setPageName(key);
            // Merged traces carry the common info from `ApmCommon`, which per-window traces
            // recorded by `recordFrames` leave null.
            traceInfos.add(new TraceInfo(fpsInfo, stackCollections.toString(), ApmCommon.getInstance().getCommonInfo()));
        }
        // Emptied so that the buffer starts clean the next time `drain` makes it active.
        map.clear();
        return traceInfos;
    }

    /**
     * Each entry of `fpsList` is the elapsed time of one frame as a multiple of the refresh
     * interval, so subtracting 1 gives the frames it dropped.
     */
    public void recordFrames(List<Double> fpsList, long sampleCount, long fps, long startFrameTimeNanos, long endFrameTimeNanos, FPSConfig config) {
        double freezeTimeInMs = 0;
        int droppedFrameCountSmall = 0, droppedFrameCountBig = 0, freezeCount = 0;
        for (Double frameElapsedRatio : fpsList) {
            if (frameElapsedRatio == null) {
                continue;
            }
            double frameCount = frameElapsedRatio - 1;
            // The thresholds are nested: a frame counted as a big drop is also counted as small,
            // and a freeze is also counted as both. A ratio of 21 gives 20 dropped frames; if 20
            // reaches `fpsSampleCount`, it adds 20 × the refresh interval, e.g. 20 × 16.6 = 332
            // ms.
            if (frameCount >= TraceConstants.smallDropFrames) {
                droppedFrameCountSmall++;
                if (frameCount >= TraceConstants.bigDropFrames) {
                    droppedFrameCountBig++;
                    if (frameCount >= TraceConstants.fpsSampleCount) {
                        freezeCount++;
                        freezeTimeInMs += frameCount * config.getDeviceRefreshRateInMs();
                    }
                }
            }
        }
        // The casts truncate: 332.9 ms of freeze time is stored as 332.
        TraceInfo.FPSInfo fpsInfo = new TraceInfo.FPSInfo((int) fps, droppedFrameCountSmall, droppedFrameCountBig, freezeCount, (int) freezeTimeInMs, (int) sampleCount);
        TraceInfo traceInfo = new TraceInfo(fpsInfo, null, null);
        // The stack lookup uses the first and last frame times of the window, so only stacks
        // stamped strictly inside it qualify.
        traceInfo.setStackContent(findStackBetween(startFrameTimeNanos, endFrameTimeNanos));
        // The buffer key is the page name that the new `FPSInfo` reports.
        addTrace(fpsInfo.getPageName(), traceInfo);
    }
}
