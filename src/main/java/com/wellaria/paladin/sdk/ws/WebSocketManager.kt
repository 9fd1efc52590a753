/*
 * Holds one WSClient for the process and fans its incoming messages out to the registered
 * receivers. It also sends JSON maps to the server: a log entry tagged "1" or a script request
 * tagged "getjs".
 */
package com.wellaria.paladin.sdk.ws

import com.wellaria.paladin.sdk.utils.JSONUtils
import com.wellaria.paladin.sdk.utils.PaladinLog
import com.wellaria.paladin.sdk.ws.IMessageForWebSocket.IMessageReceiver
import com.wellaria.paladin.sdk.ws.bean.LogData

object WebSocketManager {

    private val wsClient = WSClient()
    private val receivers = mutableListOf<IMessageReceiver>()

    init {
        wsClient.setListener(object : WSClient.WSClientListener() {
            override fun onMessage(msg: String) {
                // Runs on the main thread because WSClient posts each message there, and calls
                // receivers in the order they were added.
                receivers.forEach { it.onReceiveMessage(msg) }
            }
        })
    }

    fun connect(url: String) {
        wsClient.connect(url)
    }

    fun addReceiver(receiver: IMessageReceiver) {
        // The list accepts duplicates, so a receiver added twice is called twice for each message.
        receivers.add(receiver)
    }

    fun removeReceiver(receiver: IMessageReceiver) {
        receivers.remove(receiver)
    }

    fun sendLogToServerWithType(logData: LogData) {
        val data = HashMap<String, Any>()

        data["tag"] = "1"
        data["data"] = logData

        sendMapToServer(data)
    }

    fun getJSContent(jsName: String) {
        val data = HashMap<String, Any>()

        data["tag"] = "getjs"
        data["paladinId"] = jsName

        sendMapToServer(data)
    }

    private fun sendMapToServer(map: HashMap<String, Any>) {
        val msg = JSONUtils.toJsonStringThrowEx(map)
        PaladinLog.infoWithTag("jdoe","sendServerMsg: $msg")
        wsClient.sendMsg(msg)
    }
}
