package com.wellaria.zenverex.faceid;

/**
 * The caller's view of a liveness check: preparation started and finished, then the result, either
 * as a code and message or as the verify server's raw answer.
 */
public interface DetectCallBack {
    void onPreStart();

    void onPreFinish();

    void onDetectFinish(int ret, String msg);

    void onDetectFinish(String body);
}
