/*
 * Sets up memory monitoring. The constructor stores the options in MemoryConfig's static fields,
 * builds a MemoryControlImpl, and starts it only when status is 1 and monitorBuiltInApp was true.
 * startMonitor checks just the status again, so a later call can start a module built with
 * monitorBuiltInApp false.
 */
package com.wp.apmMemory;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmMemory.config.MemoryConfig;
import com.wp.apmMemory.core.MemoryControl;
import com.wp.apmMemory.impl.MemoryControlImpl;

/**
 * 内存模块初始化
 */
public class ApmMemoryModule {
    private MemoryControl memoryControl;

    public ApmMemoryModule(int status, boolean monitorBuiltInApp, int memoryMinInterval
            , int memoryMaxInterval, float overloadThreshold) {
        MethodTracer.enter(1609638, "com.wp.apmMemory.ApmMemoryModule.<init>");
        // Config must be written first, because isEnabled and MemoryConfig.enabled read it just
        // below.
        MemoryConfig.init(status, monitorBuiltInApp, memoryMinInterval, memoryMaxInterval, overloadThreshold);
        memoryControl = new MemoryControlImpl();
        if (isEnabled() && MemoryConfig.enabled) {
            startMonitor();
        }
        MethodTracer.exit(1609638, "com.wp.apmMemory.ApmMemoryModule.<init> (IZIIF)V");
    }

    public void startMonitor() {
        MethodTracer.enter(4529022, "com.wp.apmMemory.ApmMemoryModule.startMonitor");
        if (isEnabled()) {
            memoryControl.start();
        }
        MethodTracer.exit(4529022, "com.wp.apmMemory.ApmMemoryModule.startMonitor ()V");
    }

    private boolean isEnabled() {
        return MemoryConfig.status == 1;
    }
}
