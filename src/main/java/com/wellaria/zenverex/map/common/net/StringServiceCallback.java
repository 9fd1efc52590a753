/*
 * Callback taking a status code and the response text as a string.
 */
package com.wellaria.zenverex.map.common.net;

public interface StringServiceCallback {
    void onServiceCallback(int statusCode, String responseString);
}
