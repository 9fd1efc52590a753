package com.wp.apmMemory.core;

/**
 * Receives system low-memory and trim-memory notifications, with the trim level passed through.
 */
public interface MemoryMonitor {

    /**
     * 低内存回调
     */
    void onLowMemory();

    /**
     * 调整内存回调
     * @param level 内存等级
     */
    void onTrimMemory(int level);
}
