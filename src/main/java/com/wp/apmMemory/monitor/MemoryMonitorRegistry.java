/*
 * Registers an anonymous ComponentCallbacks2 on the APM context. It passes trim and low-memory
 * events to the monitor and ignores configuration changes.
 */
package com.wp.apmMemory.monitor;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.wp.apmCommon.ApmCommon;
import com.wp.apmMemory.core.MemoryMonitor;

/** Forwards the system's low-memory and trim callbacks to a MemoryMonitor. */
public class MemoryMonitorRegistry {
    public static void register(final MemoryMonitor monitor) {
        Context context = ApmCommon.getInstance().getContext();
        // Before ApmCommon.init the context is null, so an earlier call registers nothing and is
        // not retried.
        if (context == null || monitor == null) {
            return;
        }
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                monitor.onTrimMemory(level);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                monitor.onLowMemory();
            }
        });
    }
}
