package com.ellenia.wp.lib.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

/**
 * Told whether a published message reached the broker.
 */
public interface MqttDeliveryCallback extends IMqttActionListener {
}
