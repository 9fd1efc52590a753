/*
 * Picks the upload strategy from the record's overload flag and hands the record to the shared
 * ApmUploadManager as a MEMORY record.
 */
package com.wp.apmMemory.upload;

import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.data.strategy.UploadStrategy;
import com.wp.apmCommon.upload.ApmUploadManager;
import com.wp.apmMemory.info.MemoryUploadInfo;

/** Overloaded readings go out at once, the others with the next batch. */
public class MemoryUploader {
    public static void upload(MemoryUploadInfo info) {
        if (info == null) {
            return;
        }
        // A record without a MemoryInfo counts as not overloaded and joins the batch.
        boolean overload = info.getMemory() != null && info.getMemory().isTotalOverload();
        ApmCommon.getInstance().getUploadManager().upload(overload ? UploadStrategy.RealTime : UploadStrategy.Cumulative,
                ApmUploadManager.UploadDataType.MEMORY, info);
    }
}
