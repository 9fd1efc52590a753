package com.ellenia.wp.lib.mqtt;

/**
 * Told when the connection runs (subscribed), closes, or its access token is refused.
 */
interface MqttListener {
    void onMqttRunned(String clientId, String userId);

    void onMqttClosed(String clientId, String userId);

    void onAccessTokenInvalid(String accessToken, String clientId, String userId);
}
