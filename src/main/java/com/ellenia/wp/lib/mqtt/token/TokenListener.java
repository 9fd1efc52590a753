/*
 * Callbacks from loadConfig: onStart first, then a failure, a server code, or the config.
 */
package com.ellenia.wp.lib.mqtt.token;

public interface TokenListener {
    void onError(int code, String accessToken);

    void onFailure(Exception exc);

    void onStart();

    void onSuccess(TokenConfigResult tokenConfigResult);
}
