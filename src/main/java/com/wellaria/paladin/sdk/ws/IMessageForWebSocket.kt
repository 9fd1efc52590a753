package com.wellaria.paladin.sdk.ws

interface IMessageForWebSocket {

    /**
     * This interface has no members. WebSocketManager keeps its instances in a list of registered
     * receivers.
     */
    interface IMessageReceiver {

    }
}
