package com.ellenia.wp.lib.mqtt.bean;

import com.ellenia.wp.lib.mqtt.MqttMessage2;

/**
 * New subscriptions start enabled, with first false, until callers change them.
 */
public class MqttSubscription {

    public String messageTag;
    public MqttMessage2 messageObj;
    public boolean enabled = true;
    public boolean first = false;

}
