/*
 * Callback given to MemoryManager.requestUpload; MemoryMonitorImpl uploads the snapshot it
 * receives.
 */
package com.wp.apmMemory.callback;

import com.wp.apmMemory.info.MemoryUploadInfo;

public interface MemoryUploadCallback {

    /**
     * 获取上传内存数据
     * @param uploadInfo 上传内存数据
     */
    void onUpload(MemoryUploadInfo uploadInfo);
}
