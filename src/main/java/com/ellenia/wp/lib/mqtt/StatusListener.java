package com.ellenia.wp.lib.mqtt;

import com.ellenia.wp.lib.mqtt.token.TokenConfigResult;

/**
 * Follows one connection attempt: token, connect, loss and close.
 */
public interface StatusListener {
    void onTokenConfigSuccess(TokenConfigResult result);

    void onConnectSuccess(int retryCount);

    void onConnectFailed(String code, Throwable error);

    void onConnectionLost(String code, Throwable cause);

    void onError(Exception error);

    void onClosed();
}
