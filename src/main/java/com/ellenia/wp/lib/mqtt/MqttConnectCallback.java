package com.ellenia.wp.lib.mqtt;

/**
 * Told when the broker connection completes or is lost.
 */
public interface MqttConnectCallback {
    void connectComplete(boolean reconnect, String serverURI);

    void connectionLost(Throwable cause);
}
