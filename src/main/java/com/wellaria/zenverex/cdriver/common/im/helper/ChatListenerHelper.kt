/*
 * Bridges IM SDK events to the app's own listeners: initListener registers an observer with
 * HllChatHelper, and that observer passes new messages to the message callbacks and forced-offline
 * events to the state listeners. Both listener lists live in this helper and are handed out
 * directly, so callers add or remove entries on them. Connection, disconnection and
 * signature-expiry events are only logged. clearListeners empties both lists.
 */
package com.wellaria.zenverex.cdriver.common.im.helper

import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.im.HllChatManager
import com.wellaria.zenverex.cdriver.common.im.listener.ImListeners
import com.wellaria.zenverex.im.HllChatHelper
import com.wellaria.zenverex.im.tuikit.base.ImObserver
import com.wellaria.zenverex.im.tuikit.modules.message.MessageConverter
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.ArrayList

class ChatListenerHelper {

    private val messageListeners = ArrayList<ImListeners.MessageCallback>()
    private val stateListeners = ArrayList<ImListeners.Finishable>()

    /**
     * Returns the backing list itself, so changes made by callers decide whom
     * notifyNewMessageListeners reaches.
     */
    fun getMessageListeners(): MutableList<ImListeners.MessageCallback> {
        return messageListeners
    }

    fun getStateListeners(): MutableList<ImListeners.Finishable> {
        return stateListeners
    }

    fun initListener() {
        HllChatHelper.getInstance().addImEventListener(object : ImObserver() {

            override fun onNewMessage(message: V2TIMMessage?) {
                super.onNewMessage(message)
                // Converted here only for the log line; each callback gets a fresh conversion in
                // notifyNewMessageListeners.
                val messageInfo = MessageConverter.toMessageInfo(message)
                LogUtils.onlineLogger()
                    .info("hll_im", "im new message listener, fromUser: ${messageInfo.fromUser}, content: ${messageInfo.extra}")
                notifyNewMessageListeners(message)
            }

            // Nothing beyond the default handling.
            override fun onRefreshConversation(conversations: MutableList<V2TIMConversation>?) {
                super.onRefreshConversation(conversations)
            }

            override fun onForceOffline() {
                super.onForceOffline()
                LogUtils.onlineLogger().error("hll_im", "im force offline listener")
                // Snapshot taken before logout so that changes to stateListeners during logout or
                // inside callbacks do not alter who is notified.
                val listeners = ArrayList(getStateListeners())
                HllChatManager.logout(null, false)
                listeners.forEach {
                    it.onForceOffline()
                }
            }

            override fun onUserSigExpired() {
                super.onUserSigExpired()
                LogUtils.onlineLogger().info("hll_im", "onUserSigExpired")
            }

            override fun onConnected() {
                super.onConnected()
                LogUtils.onlineLogger().info("hll_im", "im connected listener")
            }

            override fun onDisconnected(i: Int, s: String?) {
                super.onDisconnected(i, s)
                LogUtils.onlineLogger()
                    .info("hll_im", "im disconnected listener, code = $i,desc = $s")
            }
        })
    }

    fun notifyNewMessageListeners(message: V2TIMMessage?) {
        // Each callback receives its own MessageInfo converted from the same message; with no
        // callbacks nothing happens.
        messageListeners.forEach { callback ->
            callback.onNewMessage(
                MessageConverter.toMessageInfo(
                    message
                )
            )
        }
    }

    fun clearListeners() {
        messageListeners.clear()
        stateListeners.clear()
    }


}
