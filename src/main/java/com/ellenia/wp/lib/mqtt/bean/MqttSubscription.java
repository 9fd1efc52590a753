package com.ellenia.wp.lib.mqtt.bean;

import com.ellenia.wp.lib.mqtt.MqttMsgCallback;

/**
 * New subscriptions start enabled, with retain false, until callers change them.
 */
public class MqttSubscription {

    public String topic;
    public MqttMsgCallback message;
    public boolean enabled = true;
    public boolean retain = false;

}
