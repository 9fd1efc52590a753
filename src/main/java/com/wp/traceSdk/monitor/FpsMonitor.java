/*
 * Drives an FpsCollector as a Choreographer frame callback, built from an FPSConfig for the given
 * refresh rate and a shared TraceCache. start registers the collector at most once, and only when
 * the configured rate equals targetRefreshRate. stop unregisters it.
 */
package com.wp.traceSdk.monitor;

import android.content.Context;
import android.view.Choreographer;

import com.wp.traceSdk.cache.TraceCache;
import com.wp.traceSdk.config.FPSConfig;
import com.wp.traceSdk.constants.TraceConstants;
import com.wp.traceSdk.fps.FpsCollector;

import java.util.concurrent.atomic.AtomicBoolean;

public class FpsMonitor {
    private final FPSConfig config;
    private final FpsCollector frameCallback;
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * A null context fails fast here rather than inside FPSConfig.
     */
    public FpsMonitor(Context context, int refreshRate, TraceCache cache) {
        if (context == null) {
            throw new IllegalArgumentException("context is null when invoke Fps constructor");
        }
        this.config = new FPSConfig(context, refreshRate);
        this.frameCallback = new FpsCollector(this.config, cache);
    }

    /**
     * 开始监控 fps, frame freezes
     */
    public void start() {
        if (config == null) {
            return;
        }

        // The cast truncates any fractional rate, so 59.9 becomes 59, does not equal 60, and
        // monitoring stays off.
        if ((int) config.getRefreshRate() != TraceConstants.targetRefreshRate) {
            return;
        }

        // compareAndSet keeps repeated start calls from posting the collector twice. reset clears
        // the collector's counts before the first frame arrives.
        if (started.compareAndSet(false, true)) {
            frameCallback.reset();
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    public void stop() {
        if (started.compareAndSet(true, false)) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }
    }

    public FPSConfig getConfig() {
        return config;
    }
}
