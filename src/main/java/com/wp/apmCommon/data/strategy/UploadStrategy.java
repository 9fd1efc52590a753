package com.wp.apmCommon.data.strategy;

/** RealTime records are sent at once; Cumulative ones wait for a full batch or the report timer. */
public enum UploadStrategy {
    RealTime,
    Cumulative
}
