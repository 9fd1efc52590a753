/*
 * Listener for a recording's start, stop and error events.
 */
package com.wellaria.zenverex.listener;

public interface RecordCallback {
    void onStart(String filePath);
    void onStop(String filePath);
    void onError(Exception e);
}
