/*
 * Links low-memory callbacks to the shared MemoryManager. Construction hands a MemoryMonitorImpl
 * to MemoryMonitorRegistry, and start delegates to MemoryManager's singleton.
 */
package com.wp.apmMemory.impl;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmMemory.core.MemoryControl;
import com.wp.apmMemory.manager.MemoryManager;
import com.wp.apmMemory.monitor.MemoryMonitorRegistry;

public class MemoryControlImpl implements MemoryControl {

    public MemoryControlImpl() {
        MethodTracer.enter(215051265, "com.wp.apmMemory.core.impl.MemoryControlImpl.<init>");
        // This runs on construction, so the monitor is handed over even when start is never
        // called.
        MemoryMonitorRegistry.register(new MemoryMonitorImpl());
        MethodTracer.exit(215051265, "com.wp.apmMemory.core.impl.MemoryControlImpl.<init> ()V");
    }

    @Override
    public void start() {
        MethodTracer.enter(4613152, "com.wp.apmMemory.core.impl.MemoryControlImpl.start");
        MemoryManager.getInstance().start();
        MethodTracer.exit(4613152, "com.wp.apmMemory.core.impl.MemoryControlImpl.start ()V");
    }
}
