package com.ellenia.wp.lib.mqtt.b;

/**
 * Runs on the Handler's thread when a scheduled token retry fires.
 */
public interface TokenConfigRetryCallback {

    /**
     * @param isReachMaxTime 是否达到最大连接次数
     * @param time           连接次数
     */
    void retryAt(boolean isReachMaxTime, int time);

}
