/*
 * Turns the provider's raw readings into string-valued records. getResponseData fills a detailed
 * MemoryResponseInfo, while getUploadData builds a MemoryUploadInfo with a fresh id and timestamp
 * around a smaller MemoryInfo. Both first ask the provider to refresh, which it skips within 500
 * ms of its last refresh, so back-to-back calls share one snapshot. In both records, overload
 * means the Java heap percentage is at or above MemoryConfig.overloadThreshold.
 */
package com.wp.apmMemory.impl;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.utils.NumberFormatUtils;
import com.wp.apmCommon.utils.TimeUtils;
import com.wp.apmCommon.utils.UuidUtils;
import com.wp.apmMemory.config.MemoryConfig;
import com.wp.apmMemory.core.MemoryDataHandler;
import com.wp.apmMemory.core.MemoryDataProvider;
import com.wp.apmMemory.info.MemoryResponseInfo;
import com.wp.apmMemory.info.MemoryUploadInfo;
import com.wp.apmMemory.utils.AppStatusUtils;

public class MemoryDataHandlerImpl implements MemoryDataHandler {

    private MemoryDataProvider provider;

    public MemoryDataHandlerImpl() {
        MethodTracer.enter(4837495, "com.wp.apmMemory.core.impl.MemoryDataHandlerImpl.<init>");
        provider = new MemoryDataProviderImpl();
        MethodTracer.exit(4837495, "com.wp.apmMemory.core.impl.MemoryDataHandlerImpl.<init> ()V");
    }

    @Override
    public MemoryResponseInfo getResponseData() {
        MethodTracer.enter(220776845, "com.wp.apmMemory.core.impl.MemoryDataHandlerImpl.handleResponseData");
        // Refresh before reading, or the snapshot-backed getters would return 0 on the first call
        // and stale values later.
        provider.updateAppMemoryData();
        MemoryResponseInfo responseInfo = new MemoryResponseInfo();
        responseInfo.setVmSize(String.valueOf(provider.getVmSize()));
        responseInfo.setDalvikPss(String.valueOf(provider.getDalvikPss()));
        responseInfo.setGraphics(String.valueOf(provider.getGraphics()));
        responseInfo.setNativePss(String.valueOf(provider.getNativePss()));
        responseInfo.setSysAvailMem(String.valueOf(provider.getAvailMem()));
        responseInfo.setSysTotalMem(String.valueOf(provider.getTotalMem()));
        responseInfo.setSysThreshold(String.valueOf(provider.getThreshold()));
        responseInfo.setJavaUserHeap(String.valueOf(provider.getJavaUserHeap()));
        responseInfo.setNativeUserHeap(String.valueOf(provider.getNativeUserHeap()));
        responseInfo.setAppMaxMemory(String.valueOf(provider.getAppMaxSize()));
        responseInfo.setTotalPss(String.valueOf(provider.getTotalPss()));
        // The heap rate is a percentage from 0 to 100, while the PSS rate below is a fraction of
        // total RAM, so the two strings differ in scale.
        responseInfo.setJavaHeapRatio(NumberFormatUtils.formatDecimal(provider.getJavaHeapUsedRate(), 4));
        responseInfo.setPssUsedRate(NumberFormatUtils.formatDecimal(provider.getPssUsedRate(), 4));
        responseInfo.setRunStatus(AppStatusUtils.isForeground() ? "1" : "0");
        // The heap rate is read again here rather than reused, since getJavaHeapUsedRate calls
        // MemoryUtils each time. Example: a configured ratio of 0.8 gives a threshold of 80.0, so
        // a rate of 85.3 marks overload and 79.9 does not.
        responseInfo.setTotalOverload(provider.getJavaHeapUsedRate() >= MemoryConfig.overloadThreshold);
        MethodTracer.exit(220776845, "com.wp.apmMemory.core.impl.MemoryDataHandlerImpl.handleResponseData ()Lcom.wp.apmMemory.info.MemoryResponseInfo;");
        return responseInfo;
    }

    @Override
    public MemoryUploadInfo getUploadData() {
        MethodTracer.enter(4507055, "com.wp.apmMemory.core.impl.MemoryDataHandlerImpl.handleUploadData");
        provider.updateAppMemoryData();
        MemoryUploadInfo memoryUploadInfo = new MemoryUploadInfo();
        // Each upload record gets a new random id and the current time as its metric time.
        memoryUploadInfo.setMetricId(UuidUtils.randomUuid());
        memoryUploadInfo.setMetricTime(String.valueOf(TimeUtils.now()));
        MemoryUploadInfo.MemoryInfo memory = new MemoryUploadInfo.MemoryInfo();
        memory.setVmSize(String.valueOf(provider.getVmSize()));
        memory.setJavaHeapRatio(NumberFormatUtils.formatDecimal(provider.getJavaHeapUsedRate(), 4));
        memory.setDalvikPss(String.valueOf(provider.getDalvikPss()));
        memory.setNativePss(String.valueOf(provider.getNativePss()));
        memory.setTotalPss(String.valueOf(provider.getTotalPss()));
        memory.setJavaHeap(String.valueOf(provider.getJavaUserHeap()));
        // Background is coded "2" here but "0" in getResponseData.
        memory.setRunStatus(AppStatusUtils.isForeground() ? "1" : "2");
        memory.setTotalOverload(provider.getJavaHeapUsedRate() >= MemoryConfig.overloadThreshold);
        memoryUploadInfo.setMemory(memory);
        MethodTracer.exit(4507055, "com.wp.apmMemory.core.impl.MemoryDataHandlerImpl.handleUploadData ()Lcom.wp.apmMemory.info.MemoryUploadInfo;");
        return memoryUploadInfo;
    }
}
