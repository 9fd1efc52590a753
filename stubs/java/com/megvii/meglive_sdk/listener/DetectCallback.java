/*
 * Stand-in for Megvii MegLive's detect callback (SDK not served; a device SDK).
 */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
