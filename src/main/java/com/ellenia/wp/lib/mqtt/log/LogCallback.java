package com.ellenia.wp.lib.mqtt.log;

/**
 * Receives the MQTT SDK's log lines (the option's logListener).
 */
public interface LogCallback {
    void log(LogLevel level, String tag, String info);
}
