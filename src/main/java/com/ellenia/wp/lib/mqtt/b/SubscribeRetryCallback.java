package com.ellenia.wp.lib.mqtt.b;

/**
 * Runs on the Handler's thread when a scheduled subscribe retry fires.
 */
public interface SubscribeRetryCallback {

    /**
     * @param isReachMaxTime 是否达到最大连接次数
     * @param time           连接次数
     */
    void retryAt2(boolean isReachMaxTime, int time);

}
