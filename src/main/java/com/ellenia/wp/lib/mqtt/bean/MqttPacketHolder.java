package com.ellenia.wp.lib.mqtt.bean;

import com.ellenia.wp.lib.mqtt.MqttMessage2;

/**
 * Plain holder: every field is public, mutable and unset until assigned.
 */
public class MqttPacketHolder {
    public String name;
    public MqttMessage2 messageObj;
    public int messageId;
}
