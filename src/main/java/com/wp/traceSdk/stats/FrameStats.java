/*
 * Implements TraceUploader by queuing each trace on its own, as TRACE data with the Cumulative
 * strategy, on the shared upload manager. An empty list uploads nothing.
 */
package com.wp.traceSdk.stats;

import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.data.strategy.UploadStrategy;
import com.wp.apmCommon.upload.ApmUploadManager;
import com.wp.traceSdk.data.TraceInfo;
import com.wp.traceSdk.upload.TraceUploader;

import java.util.List;

/** Hands each page's FPS trace to the APM upload manager. */
public class FrameStats implements TraceUploader {
    @Override
    public void upload(List<TraceInfo> traces) {
        for (TraceInfo trace : traces) {
            ApmCommon.getInstance().getUploadManager().upload(UploadStrategy.Cumulative,
                    ApmUploadManager.UploadDataType.TRACE, trace);
        }
    }
}
