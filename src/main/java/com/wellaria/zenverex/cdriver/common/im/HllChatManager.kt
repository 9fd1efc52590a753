package com.wellaria.zenverex.cdriver.common.im

import android.content.Context
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.zenverex.cdriver.common.im.helper.ChatListenerHelper
import com.wellaria.zenverex.cdriver.common.im.helper.ChatLoginHelper
import com.wellaria.zenverex.cdriver.common.im.helper.ChatToChatHelper
import com.wellaria.zenverex.cdriver.common.im.listener.ImDefaultCallback
import com.wellaria.zenverex.cdriver.common.im.listener.ImListeners
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.im.HllChatHelper
import com.wellaria.zenverex.im.IMUnreadWatcherHolder
import com.wellaria.zenverex.im.tuikit.base.IMlBack
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerKit

object HllChatManager {
    /**
     * 全局监听注册中心
     */
    val registry: ChatListenerHelper = ChatListenerHelper()

    /**
     * 路由处理类
     */
    private val navigator: ChatToChatHelper = ChatToChatHelper()

    /**
     * 用户体系初始化和登录相关操作
     */
    val initializer: ChatLoginHelper = ChatLoginHelper()


    /**
     * IM 初始化
     *
     * 未同意隐私协议时不做初始化
     *
     * @param context
     */
    @JvmStatic
    fun init(context: Context) {
        // IM stays uninitialized until agreement_status reads true, so init has to be called again
        // after the user agrees.
        if (!KvEngine.getInstance().getBoolean("agreement_status")) return
        initializer.init(context)
    }

    @JvmStatic
    fun loginIm(loginCallback: IMlBack<Boolean?>) {
        // With no phone number, login is skipped and loginCallback is never invoked.
        val phoneNo = AccountManager.getPhoneNo() ?: return
        initializer.loginIm(phoneNo, loginCallback)
    }

    @JvmStatic
    fun reLoginIm() {
        initializer.reLoginIm()
    }

    /**
     * The defaulted parameter comes before a required one, so Kotlin callers must pass
     * clearRegistry by name to use the default callback.
     */
    @JvmStatic
    fun logout(
        logoutCallback: IMlBack<Boolean?>? = ImDefaultCallback.logoutCallback,
        clearRegistry: Boolean
    ) {
        // clearImData runs right after this call and does not wait for logoutCallback.
        HllChatHelper.getInstance().logout(logoutCallback)
        clearImData(clearRegistry)
    }

    /**
     * 全局监听注册
     */
    /**
     * 单聊消息未读监听
     */
    fun addConversationUnreadListener(
        orderId: String?, userId: String?,
        listener: ConversationManagerKit.MessageUnreadWatcher?
    ) {
        // Any null argument makes this a no-op. The same orderId and userId must be passed to the
        // removal call to reach this watcher.
        if (userId == null) return
        if (orderId == null) return
        if (listener == null) return
        IMUnreadWatcherHolder.getInstance().addMessageUnreadWatcher(listener, orderId, userId)
    }

    fun removeConversationUnreadListener(orderId: String?, userId: String?) {
        if (userId == null) return
        if (orderId == null) return
        IMUnreadWatcherHolder.getInstance().removeMessageUnreadWatcher(orderId, userId)
    }

    /**
     * 聊天被挤监听
     */
    @JvmStatic
    fun addForceOfflineListener(listener: ImListeners.Finishable?) {
        // Null listeners are ignored, so Java callers may pass null.
        if (listener == null) return
        registry.getStateListeners().add(listener)
    }

    @JvmStatic
    fun removeForceOfflineListener(listener: ImListeners.Finishable?) {
        if (listener == null) return
        registry.getStateListeners().remove(listener)
    }

    /**
     * 新消息监听
     */
    @JvmStatic
    fun addNewMessageListener(newMessageListener: ImListeners.MessageCallback) {
        registry.getMessageListeners().add(newMessageListener)
    }

    /**
     * 订单相关 C2C 跳转
     */
    /**
     * 订单相关的单聊
     */
    @JvmStatic
    fun toChatC2C(
        orderId: String?, userId: String?,
        chatCallBack: IMlBack<Boolean?>
    ) {
        navigator.toChatC2C(orderId, userId, chatCallBack)
    }

    /**
     * push打开到聊天
     */
    @JvmStatic
    fun toNotificationChat(
        msgId: String,
        clearRegistry: Boolean = false
    ) {
        navigator.toNotificationChat(msgId, clearRegistry)
    }

    /**
     * 离线消息小策
     */
    @JvmStatic
    fun toOfflineChat() {
        navigator.toOfflineChat()
    }

    /**
     * 清除 IM 相关数据统一调用
     *
     */
    fun clearImData(clearRegistry: Boolean) {
        // Listeners are cleared only when clearRegistry is false. Passing true keeps every
        // registered listener.
        if (!clearRegistry) {
            // 如果是登出，清空所有监听
            registry.clearListeners()
        }
    }
}
