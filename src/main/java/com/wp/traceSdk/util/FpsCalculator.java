package com.wp.traceSdk.util;

import com.wp.traceSdk.config.FPSConfig;

import java.util.ArrayList;
import java.util.List;

/** FPS arithmetic over a window of frame times (ns). */
public class FpsCalculator {

    /** Each frame's duration in display refresh intervals: 1.0 is on time, 3.0 missed two. */
    public static List<Double> getFrameRatios(FPSConfig config, List<Long> frameTimes) {
        List<Double> ratios = new ArrayList<>();
        double interval = config.getDeviceRefreshRateInNs();
        for (int i = 1; i < frameTimes.size(); i++) {
            ratios.add((frameTimes.get(i) - frameTimes.get(i - 1)) / interval);
        }
        return ratios;
    }

    /** Frames drawn per second over the window, at most the refresh rate. */
    public static long computeFps(FPSConfig config, List<Long> frameTimes, List<Double> ratios) {
        if (frameTimes.size() < 2) {
            return 0;
        }
        long duration = frameTimes.get(frameTimes.size() - 1) - frameTimes.get(0);
        long fps = Math.round(ratios.size() * 1_000_000_000d / duration);
        return Math.min(fps, Math.round(config.getRefreshRate()));
    }
}
