package com.ellenia.wp.lib.mqtt;

/**
 * A message callback under its older name.
 */
public interface MqttMessage2 extends MqttMsgCallback {
}
