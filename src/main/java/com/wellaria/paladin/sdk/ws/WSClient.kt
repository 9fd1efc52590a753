/*
 * Wraps one OkHttp WebSocket connection: connect opens it, sendMsg writes text to it, and each
 * incoming text message is posted to the main thread and handed to the single listener set by
 * setListener. A status field moves from CLOSE to CONNECTING on connect, then to OPEN when the
 * socket opens, and back to CLOSE on close or failure, which lets a later connect open a new
 * socket.
 */
package com.wellaria.paladin.sdk.ws

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WSClient {

    companion object {
    }

    private var client: OkHttpClient? = null
    private var socket: WebSocket? = null
    private var status = WSClientStatus.CLOSE
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var listener: WSClientListener? = null

    init {
        if (client == null) {
            client = OkHttpClient()
        }
    }

    abstract class WSClientListener {
        abstract fun onMessage(msg: String)
    }

    /**
     * Opens the socket unless one is already connecting or open. Messages sent before it opens are
     * queued by OkHttp; each received message is handed to the listener on the main thread.
     */
    fun connect(url: String) {
        // A second connect while connecting or open is ignored, even if it passes a different url.
        if (status != WSClientStatus.CLOSE) {
            return
        }
        status = WSClientStatus.CONNECTING
        socket = client?.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                status = WSClientStatus.OPEN
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                handler.post { listener?.onMessage(text) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the peer's close with normal code 1000 so the close handshake finishes
                // and onClosed runs.
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                status = WSClientStatus.CLOSE
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                status = WSClientStatus.CLOSE
            }
        })
    }

    fun setListener(listener: WSClientListener) {
        this.listener = listener
    }

    fun sendMsg(msg: String) {
        // Before the first connect the socket is null, so the message is dropped without notice.
        if (socket != null) {
            socket?.send(msg)
        }
    }
}
