/*
 * Holds one full memory reading as text, one field per value, filled field by field. Only the
 * overload flag can be read back, and MemoryManager uses it to choose the delay before its next
 * poll.
 */
package com.wp.apmMemory.info;

/** A full memory reading, as MemoryDataHandler.getResponseData gives it. */
public class MemoryResponseInfo {
    /**
     * The values arrive already rendered as text by whoever builds the reading; this class does no
     * conversion or unit handling.
     */
    private String vmSize;
    private String dalvikPss;
    private String graphics;
    private String nativePss;
    private String sysAvailMem;
    private String sysTotalMem;
    private String sysThreshold;
    private String javaUserHeap;
    private String nativeUserHeap;
    private String appMaxMemory;
    private String totalPss;
    private String javaHeapRatio;
    private String pssUsedRate;
    private String runStatus;
    /**
     * When true, MemoryManager polls again after MemoryConfig.minInterval instead of maxInterval.
     */
    private boolean totalOverload;

    /**
     * Each setter stores its value as given, with no check; null is kept.
     */
    public void setVmSize(String vmSize) {
        this.vmSize = vmSize;
    }

    public void setDalvikPss(String dalvikPss) {
        this.dalvikPss = dalvikPss;
    }

    public void setGraphics(String graphics) {
        this.graphics = graphics;
    }

    public void setNativePss(String nativePss) {
        this.nativePss = nativePss;
    }

    public void setSysAvailMem(String sysAvailMem) {
        this.sysAvailMem = sysAvailMem;
    }

    public void setSysTotalMem(String sysTotalMem) {
        this.sysTotalMem = sysTotalMem;
    }

    public void setSysThreshold(String sysThreshold) {
        this.sysThreshold = sysThreshold;
    }

    public void setJavaUserHeap(String javaUserHeap) {
        this.javaUserHeap = javaUserHeap;
    }

    public void setNativeUserHeap(String nativeUserHeap) {
        this.nativeUserHeap = nativeUserHeap;
    }

    public void setAppMaxMemory(String appMaxMemory) {
        this.appMaxMemory = appMaxMemory;
    }

    public void setTotalPss(String totalPss) {
        this.totalPss = totalPss;
    }

    public void setJavaHeapRatio(String javaHeapRatio) {
        this.javaHeapRatio = javaHeapRatio;
    }

    public void setPssUsedRate(String pssUsedRate) {
        this.pssUsedRate = pssUsedRate;
    }

    public void setRunStatus(String runStatus) {
        this.runStatus = runStatus;
    }

    public void setTotalOverload(boolean totalOverload) {
        this.totalOverload = totalOverload;
    }

    /**
     * This is the only getter; the other fields are write-only here.
     */
    public boolean isTotalOverload() {
        return totalOverload;
    }
}
