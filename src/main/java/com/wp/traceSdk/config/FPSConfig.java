package com.wp.traceSdk.config;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

/** The display's refresh rate and the FPS sample window (ms) that FpsMonitor was given. */
public class FPSConfig {
    private final float refreshRate;
    private final long sampleTimeInMs;

    public FPSConfig(Context context, int sampleTimeInMs) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager == null ? null : windowManager.getDefaultDisplay();
        this.refreshRate = display == null ? 60f : display.getRefreshRate();
        this.sampleTimeInMs = sampleTimeInMs;
    }

    public float getRefreshRate() {
        return refreshRate;
    }

    /** One frame's time in ms, e.g. 16.67 at 60 Hz. */
    public float getDeviceRefreshRateInMs() {
        return 1000f / refreshRate;
    }

    public long getDeviceRefreshRateInNs() {
        return (long) (TimeUnit.SECONDS.toNanos(1) / refreshRate);
    }

    public long getSampleTimeInNs() {
        return TimeUnit.MILLISECONDS.toNanos(sampleTimeInMs);
    }
}
