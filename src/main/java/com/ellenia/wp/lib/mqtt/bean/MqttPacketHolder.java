/*
 * Plain mutable holder pairing a name and code with a message callback.
 */
package com.ellenia.wp.lib.mqtt.bean;

import com.ellenia.wp.lib.mqtt.MqttMsgCallback;

public class MqttPacketHolder {
    public String name;
    public MqttMsgCallback message;
    public int code;
}
