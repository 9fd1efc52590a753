package com.ellenia.wp.lib.mqtt;

/**
 * Where the connection stands: token fetch, broker connect, topic subscribe, running, lost or
 * closed.
 */
enum MqttConnectStatus {
    DEFAULT,
    PREPARING,
    PREPARE_FAILED,
    FETCHING_TOKEN,
    FETCH_TOKEN_FAILED,
    CONNECTING_MQTT,
    CONNECT_MQTT_FAILED,
    SUBSCRIBEING_TOPIC,
    SUBSCRIBE_TOPIC_FAILED,
    MQTT_RUNED,
    MQTT_LOST,
    MQTT_CLOSE
}
