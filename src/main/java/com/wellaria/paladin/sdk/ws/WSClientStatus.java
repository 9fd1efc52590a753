/*
 * The states of a WebSocket client: connecting, open or closed.
 */
package com.wellaria.paladin.sdk.ws;

public enum WSClientStatus {
    CONNECTING, OPEN, CLOSE
}
