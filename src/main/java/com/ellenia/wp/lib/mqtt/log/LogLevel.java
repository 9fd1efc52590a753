package com.ellenia.wp.lib.mqtt.log;

/**
 * Importance of an MQTT SDK log line, lowest first.
 */
public enum LogLevel {
    low, normal, middle, high
}
