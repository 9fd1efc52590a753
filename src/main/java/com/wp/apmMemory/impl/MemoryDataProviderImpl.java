/*
 * Supplies process and system memory figures in bytes, plus two usage rates, for
 * MemoryDataHandlerImpl. updateAppMemoryData caches one Debug.MemoryInfo and one
 * ActivityManager.MemoryInfo snapshot, refreshed at most every 500 ms. The PSS, graphics and
 * system getters read that cache and return 0 until it exists. The heap, native heap, VM size and
 * max-memory getters skip the cache and ask MemoryUtils on every call.
 */
package com.wp.apmMemory.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.ApmCommon;
import com.wp.apmMemory.core.MemoryDataProvider;
import com.wp.apmMemory.utils.MemoryUtils;

public class MemoryDataProviderImpl implements MemoryDataProvider {
    private Debug.MemoryInfo processMemoryInfo;//进程内存相关信息
    private ActivityManager.MemoryInfo systemMemoryInfo;//系统内存相关信息
    private long lastUpdateTime;//上一次更新进程内存信息时间
    private long updateIntervalMs = 500L; // 更新间隔，单位毫秒

    @Override
    public void updateAppMemoryData() {
        MethodTracer.enter(954452134, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.updateAppMemoryData");
        long now = SystemClock.elapsedRealtime();
        Context context = ApmCommon.getInstance().getContext();
        // The gap must be strictly greater than 500 ms: a call 500 ms after the last refresh keeps
        // the old snapshot, while one at 501 ms replaces it. Without a Context nothing is read and
        // lastUpdateTime stays put, so the next call that has a context refreshes at once.
        if (context != null && now - lastUpdateTime > updateIntervalMs) {
            // Both snapshots are replaced in the same refresh, so process and system values come
            // from the same moment.
            lastUpdateTime = now;
            processMemoryInfo = MemoryUtils.getProcessMemoryInfo(context);
            systemMemoryInfo = MemoryUtils.getSystemMemoryInfo(context);
        }
        MethodTracer.exit(954452134, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.updateAppMemoryData ()V");
    }

    @Override
    public long getTotalPss() {
        MethodTracer.enter(4469039, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getTotalPss");
        // Reading the field once into a local keeps the null check and the read on the same object
        // if another thread swaps the snapshot.
        Debug.MemoryInfo memoryInfo = processMemoryInfo;
        if (memoryInfo != null) {
            // Debug.MemoryInfo reports PSS in kilobytes; for example, 153600 KB becomes 157286400
            // bytes.
            long totalPss = memoryInfo.getTotalPss() * 1024;
            MethodTracer.exit(4469039, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getTotalPss ()J");
            return totalPss;
        } else {
            MethodTracer.exit(4469039, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getTotalPss ()J");
            return 0L;
        }
    }

    @Override
    public long getJavaUserHeap() {
        MethodTracer.enter(4333180, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getJavaUserHeap");
        long javaUserHeap = MemoryUtils.getJavaHeapSize();
        MethodTracer.exit(4333180, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getJavaUserHeap ()J");
        return javaUserHeap;
    }

    @Override
    public long getNativeUserHeap() {
        MethodTracer.enter(4442423, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getNativeUserHeap");
        long nativeUserHeap = MemoryUtils.getNativeHeapSize();
        MethodTracer.exit(4442423, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getNativeUserHeap ()J");
        return nativeUserHeap;
    }

    @Override
    public long getGraphics() {
        MethodTracer.enter(4469150, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getGraphics");
        long graphics;
        // getMemoryStat exists from API 23 (M); older devices, and a missing snapshot, report 0.
        if (processMemoryInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                graphics = Long.parseLong(processMemoryInfo.getMemoryStat("summary.graphics"));
            } catch (Exception e) {
                e.printStackTrace();
                MethodTracer.exit(4469150, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getGraphics ()J");
                return 0;
            }
            MethodTracer.exit(4469150, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getGraphics ()J");
            return graphics * 1024;
        }
        MethodTracer.exit(4469150, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getGraphics ()J");
        return 0;

    }

    @Override
    public long getDalvikPss() {
        Debug.MemoryInfo memoryInfo = processMemoryInfo;
        if (memoryInfo != null) {
            // Converts kilobytes to bytes, as in getTotalPss.
            return memoryInfo.dalvikPss * 1024;
        }
        return 0;
    }

    @Override
    public long getNativePss() {
        Debug.MemoryInfo memoryInfo = processMemoryInfo;
        if (memoryInfo != null) {
            return memoryInfo.nativePss * 1024;
        }
        return 0;
    }

    @Override
    public double getJavaHeapUsedRate() {
        MethodTracer.enter(4509826, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getJavaHeapUsedRate");
        double totalMemory = (double) getJavaUserHeap();
        double maxMemory = MemoryUtils.getMaxMemory();
        // Returns a percentage, not a fraction: 96 MB used of a 256 MB limit gives 37.5, matching
        // the scale of MemoryConfig.overloadThreshold.
        double rate = (totalMemory / maxMemory) * 100;
        MethodTracer.exit(4509826, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getJavaHeapUsedRate ()D");
        return rate;
    }

    @Override
    public double getPssUsedRate() {
        MethodTracer.enter(4830231, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getPssUsedRate");
        // Returns a fraction of device RAM; for example, 300 MB PSS over 4096 MB is about 0.0732.
        // Before any snapshot exists both parts are 0, and 0.0/0 gives NaN.
        double rate = (double) getTotalPss() / getTotalMem();
        MethodTracer.exit(4830231, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getPssUsedRate ()D");
        return rate;
    }

    @Override
    public long getVmSize() {
        MethodTracer.enter(1022633078, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getVmSize");
        long KBSize = MemoryUtils.getVmSizeKb();
        MethodTracer.exit(1022633078, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getVmSize ()J");
        // MemoryUtils returns kilobytes, multiplied to bytes like the PSS values.
        return KBSize * 1024;
    }

    @Override
    public long getAppMaxSize() {
        MethodTracer.enter(4788330, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getAppMaxSize");
        long appMaxSize = MemoryUtils.getMaxMemory();
        MethodTracer.exit(4788330, "com.wp.apmMemory.core.impl.MemoryDataProviderImpl.getAppMaxSize ()J");
        return appMaxSize;
    }

    @Override
    public long getTotalMem() {
        ActivityManager.MemoryInfo memoryInfo = systemMemoryInfo;
        if (memoryInfo != null) {
            // ActivityManager.MemoryInfo fields are already in bytes, so no scaling is applied,
            // unlike the Debug values.
            return memoryInfo.totalMem;
        }
        return 0;
    }

    @Override
    public long getAvailMem() {
        ActivityManager.MemoryInfo memoryInfo = systemMemoryInfo;
        if (memoryInfo != null) {
            return memoryInfo.availMem;
        }
        return 0;
    }

    @Override
    public long getThreshold() {
        ActivityManager.MemoryInfo memoryInfo = systemMemoryInfo;
        if (memoryInfo != null) {
            return memoryInfo.threshold;
        }
        return 0;
    }
}
