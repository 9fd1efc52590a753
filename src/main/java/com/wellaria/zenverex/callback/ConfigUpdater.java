package com.wellaria.zenverex.callback;

/**
 * A ConfigCallback that also starts a recording for an order, stops it and tells whether one runs.
 */
public interface ConfigUpdater extends ConfigCallback {
    void stopRecord();
    boolean isRecording();
    void startRecord(String orderId);
}
