/*
 * A memory record that ApmUploadManager turns into JSON with Gson: a metric id, a time and a
 * MemoryInfo snapshot of selected readings. It has nothing to put on OSS, so the uploader skips
 * that step and only isValid decides whether it is sent.
 */
package com.wp.apmMemory.info;

import android.text.TextUtils;

import com.wp.apmCommon.data.beans.Uploadable;

import java.io.File;
import java.util.Map;

/** One memory record for upload. */
public class MemoryUploadInfo extends Uploadable {
    private String metricId;
    private String metricTime;
    private MemoryInfo memory;

    public void setMetricId(String metricId) {
        this.metricId = metricId;
    }

    public void setMetricTime(String metricTime) {
        this.metricTime = metricTime;
    }

    public void setMemory(MemoryInfo memory) {
        this.memory = memory;
    }

    public MemoryInfo getMemory() {
        return memory;
    }

    /**
     * Returning null makes uploadToOss skip the content loop, so no onOssDone call follows.
     */
    @Override
    public Map<String, String> assembleOssContentMap() {
        return null;
    }

    @Override
    public Map<String, File> assembleOssFileMap() {
        return null;
    }

    @Override
    public boolean isValid() {
        // Needs a non-empty metric id and a memory snapshot. TextUtils.isEmpty treats null and ""
        // alike, so either one drops the record.
        return !TextUtils.isEmpty(metricId) && memory != null;
    }

    /**
     * Gson writes these private fields under their own names, so renaming one changes the report's
     * JSON keys.
     */
    public static class MemoryInfo {
        private String vmSize;
        private String javaHeapRatio;
        private String dalvikPss;
        private String nativePss;
        private String totalPss;
        private String javaHeap;
        private String runStatus;
        private boolean totalOverload;

        public void setVmSize(String vmSize) {
            this.vmSize = vmSize;
        }

        public void setJavaHeapRatio(String javaHeapRatio) {
            this.javaHeapRatio = javaHeapRatio;
        }

        public void setDalvikPss(String dalvikPss) {
            this.dalvikPss = dalvikPss;
        }

        public void setNativePss(String nativePss) {
            this.nativePss = nativePss;
        }

        public void setTotalPss(String totalPss) {
            this.totalPss = totalPss;
        }

        public void setJavaHeap(String javaHeap) {
            this.javaHeap = javaHeap;
        }

        public void setRunStatus(String runStatus) {
            this.runStatus = runStatus;
        }

        public void setTotalOverload(boolean totalOverload) {
            this.totalOverload = totalOverload;
        }

        /**
         * MemoryUploader reads this flag to send an overloaded record at once rather than with a
         * batch.
         */
        public boolean isTotalOverload() {
            return totalOverload;
        }
    }
}
