package com.ellenia.wp.foundation.network;

/**
 * Whether the device has a network connection.
 */
public enum NetworkStatus {
    CONNECT, NOT_CONNECTED
}
