/*
 * Passes a thread report to the shared upload manager from ApmCommon, tagged as THREAD data, with
 * the upload strategy picked from the report's isDetailInfo flag. A null report is dropped, and
 * each return path records a MethodTracer exit matching the enter with the same id.
 */
package com.wp.apmThread.upload;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.data.strategy.UploadStrategy;
import com.wp.apmCommon.upload.ApmUploadManager;
import com.wp.apmThread.data.ThreadUploadInfo;

public class ApmThreadUploader {

    public void upload(ThreadUploadInfo threadUploadInfo) {
        MethodTracer.enter(4778056, "com.wp.apmThread.upload.ApmThreadUploader.upload");
        if (threadUploadInfo == null) {
            MethodTracer.exit(4778056, "com.wp.apmThread.upload.ApmThreadUploader.upload (Lcom.wp.apmThread.data.ThreadUploadInfo;)V");
            return;
        }
        // detail info is uploaded immediately, summaries are batched
        ApmCommon.getInstance().getUploadManager().upload(threadUploadInfo.isDetailInfo() ? UploadStrategy.RealTime : UploadStrategy.Cumulative, ApmUploadManager.UploadDataType.THREAD, threadUploadInfo);
        MethodTracer.exit(4778056, "com.wp.apmThread.upload.ApmThreadUploader.upload (Lcom.wp.apmThread.data.ThreadUploadInfo;)V");
    }
}
