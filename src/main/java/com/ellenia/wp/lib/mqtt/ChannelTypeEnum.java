package com.ellenia.wp.lib.mqtt;

/**
 * The MQTT back end to use: test (stg), pre-release (pre) or production (prd).
 */
public enum ChannelTypeEnum {
    MQTT_STG, MQTT_PRE, MQTT_PRD
}
