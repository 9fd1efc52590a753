package com.wp.apmMemory.core;

/** Memory readings of the process and the device, in bytes unless named a rate. */
public interface MemoryDataProvider {
    void updateAppMemoryData();

    long getTotalPss();

    long getJavaUserHeap();

    long getNativeUserHeap();

    long getGraphics();

    long getDalvikPss();

    long getNativePss();

    double getJavaHeapUsedRate();

    double getPssUsedRate();

    long getVmSize();

    long getAppMaxSize();

    long getTotalMem();

    long getAvailMem();

    long getThreshold();
}
