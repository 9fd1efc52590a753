package com.wellaria.paladin.sdk.ws

interface IMessageForWebSocket {

    /**
     * WebSocketManager keeps its instances in a list of registered receivers and hands each of them
     * every message the socket receives, on the main thread.
     */
    interface IMessageReceiver {
        fun onReceiveMessage(msg: String)
    }
}
