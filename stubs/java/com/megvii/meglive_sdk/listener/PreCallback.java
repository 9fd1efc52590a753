/*
 * Stand-in for Megvii MegLive's pre-detect callback (SDK not served; a device SDK).
 */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
