package com.ellenia.wp.lib.mqtt;

/**
 * The kind of network the device is on.
 */
public enum NetworkTypeEnum {
    NETWORK_NO, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_UNKNOWN
}
