package com.ellenia.wp.lib.mqtt;

/**
 * The app's view of the connection: running, failed or closed, for a client and its user.
 */
public interface MqttStateListener {
    void onRunned(String clientId, String userId);

    void onFailed(String clientId, String userId, String reason);

    void onClosed(String clientId, String userId);
}
