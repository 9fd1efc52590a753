package com.ellenia.wp.argus.android.performance;

/**
 * Persisted performance-metric settings: the sampling config (JSON), the upload period, how long
 * metric files are kept and how many items trigger an upload.
 */
public interface IPerformanceStorage {
    String getPerformanceConfig();

    void setPerformanceConfig(String config);

    int getUploadPeriodSeconds();

    void setUploadPeriodSeconds(int seconds);

    int getLogExpireSeconds();

    void setLogExpireSeconds(int seconds);

    int getUploadLength();

    void setUploadLength(int length);
}
