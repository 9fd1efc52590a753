/*
 * Three MQTT QoS levels, each holding the 0, 1 or 2 sent on the wire.
 */
package com.ellenia.wp.lib.mqtt.bean;

/**
 * MQTT quality of service levels.
 */
public enum Qos {
    AtMostOnce(0), AtLeastOnce(1), OnlyOne(2);

    private final int qos;

    Qos(int qos) {
        this.qos = qos;
    }

    public int getQos() {
        return qos;
    }
}
