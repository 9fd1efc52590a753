/*
 * Reports an operation's outcome: success, or failure with a code and message.
 */
package com.wellaria.zenverex.listener;

public interface ResultCallback {
    void onSuccess();
    void onFailure(int code, String message);
}
