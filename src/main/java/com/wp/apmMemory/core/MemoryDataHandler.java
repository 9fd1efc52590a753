/*
 * Builds two views of current memory: a detailed response record, and an upload record carrying an
 * id and a timestamp.
 */
package com.wp.apmMemory.core;

import com.wp.apmMemory.info.MemoryResponseInfo;
import com.wp.apmMemory.info.MemoryUploadInfo;

public interface MemoryDataHandler {

    /**
     * 采集响应数据处理
     * @return 响应数据实体
     */
    MemoryResponseInfo getResponseData();

    /**
     * 采集上传数据处理
     * @return 上传数据实体
     */
    MemoryUploadInfo getUploadData();
}
