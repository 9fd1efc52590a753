package com.wellaria.paladin.sdk.ws

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.WebSocket

class WSClient {

    companion object {
    }

    private var client: OkHttpClient? = null
    private var socket: WebSocket? = null
    private var status = WSClientStatus.CLOSE
    /**
     * This handler is bound to the main looper, so anything posted through it runs on the UI
     * thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var listener: WSClientListener? = null

    init {
        if (client == null) {
            client = OkHttpClient()
        }
    }

    abstract class WSClientListener {

    }

    fun setListener(listener: WSClientListener) {
        this.listener = listener
    }

    fun sendMsg(msg: String) {
        // If no socket exists yet, the message is dropped rather than queued.
        if (socket != null) {
            socket?.send(msg)
        }
    }
}
