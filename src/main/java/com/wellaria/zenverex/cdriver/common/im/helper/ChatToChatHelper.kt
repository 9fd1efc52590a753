/*
 * Opens one-to-one chats by phone number, by IM id, from a local push or from a stored offline
 * message. Phone and IM-id chats use the ChatConfig from generateChatConfig, which hides the order
 * panel. toOfflineChat uses ChatPushManager.offlineMessage and then clears it, but only when
 * logged in.
 */
package com.wellaria.zenverex.cdriver.common.im.helper

import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.im.C2cChatConfig
import com.wellaria.zenverex.cdriver.common.im.ChatPushManager
import com.wellaria.zenverex.cdriver.common.im.listener.ImDefaultCallback
import com.wellaria.zenverex.cdriver.common.im.util.getC2CChatConfig
import com.wellaria.zenverex.im.HllChatHelper
import com.wellaria.zenverex.im.bean.ChatConfig
import com.wellaria.zenverex.im.bean.OrderConfig
import com.wellaria.zenverex.im.tuikit.base.IMlBack

class ChatToChatHelper {
    fun toChatC2C(
        chatPhone: String?,
        fromPage: String?,
        chatCallBack: IMlBack<Boolean?>
    ) {
        LogUtils.onlineLogger()
            .info("hll_im", "im to chat c2c start, chatPhone: $chatPhone")
        // A null phone number only logs; no chat opens and chatCallBack is never called.
        chatPhone?.also {
            HllChatHelper.getInstance()
                .toC2CChat(
                    chatPhone, fromPage,
                    chatCallBack, generateChatConfig()
                )
        }
    }

    fun toChatC2CByImId(
        imId: String?, chatCallBack: IMlBack<Boolean?>
    ) {
        LogUtils.onlineLogger().info("hll_im", "im to chat c2c start, imId: $imId")
        // Same rule as above for a null imId.
        imId?.also {
            HllChatHelper.getInstance()
                .toC2CChatByImid(imId, chatCallBack, generateChatConfig())
        }
    }

    fun toNotificationChat(msgId: String, isForeground: Boolean) {
        // The push message id is used as the IM id. The callback and chat config come from this
        // C2cChatConfig, not from generateChatConfig.
        val config = C2cChatConfig.Builder()
            .apply { fromPage = "IM本地推送"; imId = msgId }
            .build()

        HllChatHelper.getInstance().toC2CChatByImid(
            config.imId,
            config.imStartCallBack, getC2CChatConfig(config)
        )
    }

    /**
     * 生成聊天配置
     */
    private fun generateChatConfig(): ChatConfig {
        val config = OrderConfig.Builder()
            .showOrderFlag(false)
            .orderNo("")
            .orderInfoCallback(ChatOrderCallback())
            .build()
        val chatConfig = ChatConfig.Builder()
            .setChatAction(ImDefaultCallback.chatAction)
            .setOrderConfig(config)
            .build()
        return chatConfig
    }

    /**
     * IM已登录时，打开离线推送消息对应的单聊，并清除该离线消息
     */
    fun toOfflineChat() {
        // When not logged in, the stored message stays, so a later call can still open it.
        if (!HllChatHelper.getInstance().isImLogin) {
            return
        }
        ChatPushManager.offlineMessage?.apply {
            // Only chatType 1 opens a chat. A null sender returns from toOfflineChat itself,
            // because apply is inline, and leaves the message stored. Any other chatType is just
            // cleared.
            if (chatType == 1) {
                if (sender == null) {
                    return
                }
                LogUtils.onlineLogger().info("hll_im", "to offline chat, imId -> ${sender}")
                toChatC2CByImId(sender, ImDefaultCallback.toChatCallback)
            }
            // Clearing the message stops it from opening the chat a second time.
            ChatPushManager.offlineMessage = null
        }
    }


    /**
     * Both handlers are empty, so order events are ignored.
     */
    class ChatOrderCallback : OrderConfig.OrderCallback {
        override fun onStart() {
        }

        override fun onError() {
        }
    }
}
