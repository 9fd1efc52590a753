/*
 * Start hook that ApmMemoryModule invokes, through MemoryControlImpl, to begin monitoring.
 */
package com.wp.apmMemory.core;

public interface MemoryControl {

    /**
     * 开启内存监控控制
     */
    void start();
}
