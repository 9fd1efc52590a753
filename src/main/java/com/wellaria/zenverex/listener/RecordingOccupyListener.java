/*
 * Single-method listener, with no arguments, for one recording event.
 */
package com.wellaria.zenverex.listener;

/**
 * 录音被占用监听
 */
public interface RecordingOccupyListener {
    void onRecordingOccupy();
}
