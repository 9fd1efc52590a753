package com.wellaria.zenverex.track;

/**
 * The options the analytics SDK starts with. The served SDK's own SAConfigOptions is final, so this
 * class holds one and hands each setting on to it; HllDataApi starts the SDK with sdkOptions.
 */
public class SAConfigOptions {
    final com.sensorsdata.analytics.android.sdk.SAConfigOptions sdkOptions;

    public SAConfigOptions(String serverUrl) {
        sdkOptions = new com.sensorsdata.analytics.android.sdk.SAConfigOptions(serverUrl);
    }

    public SAConfigOptions setFlushBulkSize(int flushBulkSize) {
        sdkOptions.setFlushBulkSize(flushBulkSize);
        return this;
    }

    public SAConfigOptions setFlushInterval(int flushInterval) {
        sdkOptions.setFlushInterval(flushInterval);
        return this;
    }

    public SAConfigOptions setAutoTrackEventType(int autoTrackEventType) {
        sdkOptions.setAutoTrackEventType(autoTrackEventType);
        return this;
    }

    public SAConfigOptions enableLog(boolean enableLog) {
        sdkOptions.enableLog(enableLog);
        return this;
    }

    public SAConfigOptions disableDataCollect() {
        sdkOptions.disableDataCollect();
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean isSupportJellyBean) {
        sdkOptions.enableJavaScriptBridge(isSupportJellyBean);
        return this;
    }
}
