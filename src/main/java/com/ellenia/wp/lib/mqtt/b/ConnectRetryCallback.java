package com.ellenia.wp.lib.mqtt.b;

/**
 * Runs on the Handler's thread when a scheduled connect retry fires.
 */
public interface ConnectRetryCallback {

    /**
     * @param isReachMaxTime 是否达到最大连接次数
     * @param time           连接次数
     */
    void retryAt3(boolean isReachMaxTime, int time);

}
