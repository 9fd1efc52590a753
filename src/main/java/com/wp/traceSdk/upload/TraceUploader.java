package com.wp.traceSdk.upload;

import com.wp.traceSdk.data.TraceInfo;

import java.util.List;

/** Receives the traces TraceReporter drains on each report tick. */
public interface TraceUploader {
    void upload(List<TraceInfo> traces);
}
