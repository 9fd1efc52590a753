/*
 * Turns incoming IM messages into system notifications and registers the device's offline push
 * token with the Tencent IM SDK. init() must run first so that onNewMessage receives messages.
 * Unread messages from others that are not read-receipt custom messages produce a notification
 * only while the app is in the background. The notification uses the fixed id 1001, which
 * removeNotifications cancels. uploadPushTokenToIm depends on shared state: IM must be logged in
 * and offlinePushToken already set, and only MIUI, Huawei, OPPO and vivo ROMs get a business ID
 * and a notification channel.
 */
package com.wellaria.zenverex.cdriver.common.im

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.google.gson.JsonObject
import com.wellaria.driver.common.CommonInit
import com.wellaria.driver.common.app.config.AppConfig
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.im.data.ImPushInfo
import com.wellaria.zenverex.cdriver.common.im.listener.ImDefaultCallback
import com.wellaria.zenverex.cdriver.common.im.listener.ImListeners
import com.wellaria.zenverex.cdriver.common.im.push.ImOfflineMessageDispatcher
import com.wellaria.zenverex.cdriver.common.utils.NotificationUtils
import com.wellaria.zenverex.im.HllChatHelper
import com.wellaria.zenverex.im.tuikit.modules.chat.base.OfflineMessageBean
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo
import com.wellaria.zenverex.im.ui.activity.C2CChatActivity
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2
import com.wellaria.zenverex.factory_push.util.RomUtils
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig

object ChatPushManager : ImListeners.MessageCallback {
    /**
     * Set from outside this object; uploadPushTokenToIm does nothing while it is empty.
     */
    @JvmField
    var offlinePushToken = ""
    /**
     * Only overwritten by parseOfflineData with non-null results, so an intent without offline
     * data keeps the previous value.
     */
    @JvmField
    var offlineMessage: OfflineMessageBean? = null

    @JvmStatic
    fun init() {
        // Registers this object as a MessageCallback; without this call, onNewMessage is never
        // invoked.
        HllChatManager.addNewMessageListener(this)
    }

    override fun onNewMessage(info: MessageInfo?) {
        // Drops null messages, messages sent by this user and messages already marked read before
        // any notification work.
        if (info == null || info.isSelf || info.timMessage.isRead) return
        if (isOtherCustomMsgMeRead(info.timMessage)) return
        if (ApplicationLifecycle.getInstance().isForeground) {
            val activity = CommonInit.getInstance().appComponent?.appManager?.currentActivity
            val topActivity = activity?.javaClass ?: return
            if (topActivity == C2CChatActivity::class.java) {
                return
            }
        } else {
            // A notification is posted only in the background branch; the foreground branch never
            // posts one.
            showSystemNotification(info)
        }
    }

    private fun showSystemNotification(info: MessageInfo?) {
        if (info == null) {
            return
        }
        // A null result means the message had no usable extra text or no group/sender id, so
        // nothing is posted.
        val imPushInfo = getPushInfo(info) ?: return
        val intent = Intent()
        // The receiving side gets the group ID for group messages and the sender ID for one-to-one
        // messages under the "im_id" extra.
        intent.action = ("hll.intent.action.transform")
        intent.putExtra("im_id", imPushInfo.msgId)
        // The notification id 1001 is the same one removeNotifications cancels. Every IM
        // notification reuses that id, so a newer one replaces the older one.
        NotificationUtils.getInstance().postNotification(
            HllPrivacyManager.getIdentifier(ApplicationUtils.getApplicationContext().resources, "ic_launcher", "mipmap", ApplicationUtils.getApplicationContext().packageName),
            imPushInfo.pushTitle,
            imPushInfo.pushMessage,
            "",
            true,
            false,
            true,
            1001,
            intent,
            true
        )
    }

    private fun getPushInfo(info: MessageInfo): ImPushInfo? {
        // `null.apply { ... }` runs the log call and then returns null from getPushInfo.
        info.extra ?: return null.apply {
            LogUtils.offlineLogger().log("hll_im", "new message extra is null")
        }
        if (TextUtils.isEmpty(info.extra.toString())) return null.apply {
            LogUtils.offlineLogger().log("hll_im", "new message extra is null")
        }
        // Example: a group message with the name card "Team A" gets the title "Team A" followed by
        // the string resource suffix. A group message with no name card falls back to the sender's
        // nickname.
        val pushTitle = if(info.isGroup && !TextUtils.isEmpty(info.groupNameCard)){
            info.groupNameCard + ResourceUtils.getString(R.string.hll_app_common_msg_chat_new_message_end)
        }else{
            info.nickName + ResourceUtils.getString(R.string.hll_app_common_msg_chat_new_message_end)
        }

        // Prefers customExtra and only uses the extra's string form when customExtra is empty.
        val pushMessage = if(TextUtils.isEmpty(info.customExtra)) info.extra.toString() else info.customExtra

        // A group message whose timMessage is null gets "", which the emptiness check below
        // rejects.
        val msgId = if(info.isGroup && info.timMessage != null){
            info.timMessage.groupID
        }else if(!info.isGroup){
            info.sender
        } else{
            ""
        }

        if (TextUtils.isEmpty(msgId)) return null.apply {
            LogUtils.offlineLogger().log("hll_im", "new message id is null")
        }

        return ImPushInfo(pushTitle, pushMessage, msgId, info.isGroup)
    }

    /**
     * 是否是对方已读自己的 【已读】 通知自定义消息
     */
    private fun isOtherCustomMsgMeRead(message: V2TIMMessage?): Boolean {
        // Returns true only for a custom message from someone else whose JSON data has "read"
        // equal to 1, e.g. {"read":1}.
        if (message == null) return false

        //本人发送的「已读」过滤掉
        if (message.isSelf) {
            return false
        }

        //过滤其他所有非自定义消息
        val customElem = message.customElem ?: return false

        // Non-JSON data, or a "read" value that is not a number, ends up in the catch and yields
        // false.
        try {
            val data = customElem.data
            val jsonData: JsonObject = JsonUtils2.fromJson(String(data),JsonObject::class.java)
            if (jsonData.has("read")) {
                return jsonData["read"].asInt == 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 将token在im里注册
     */
    @JvmStatic
    fun uploadPushTokenToIm() {
        if (!HllChatHelper.getInstance().isImLogin) {
            LogUtils.offlineLogger().log("hll_im", "离线推送 - Im还未登陆")
            return
        }
        if (TextUtils.isEmpty(offlinePushToken)) {
            LogUtils.offlineLogger().log("hll_im", "离线推送 - offlinePushToken为空")
            return
        }
        // -1 marks ROMs other than the four checked. For them, neither the token nor a channel is
        // registered.
        var businessId: Long = -1
        if (RomUtils.isMiuiRom()) {
            // Production and non-production builds use different business IDs for each vendor.
            businessId = if (AppConfig.isProduction()) 26796L else 26795L
        } else if (RomUtils.isHuaweiRom()) {
            businessId = if (AppConfig.isProduction()) 26814L else 26813L
        } else if (RomUtils.isOppoRom()) {
            businessId = if (AppConfig.isProduction()) 26785L else 26783L
        } else if (RomUtils.isVivoRom()) {
            businessId = if (AppConfig.isProduction()) 26784L else 26782L
        }

        if (businessId != -1L) {
            LogUtils.offlineLogger().log("hll_im", "离线推送 - IM start upload token $offlinePushToken")
            val config = V2TIMOfflinePushConfig(businessId, offlinePushToken, false)
            V2TIMManager.getOfflinePushManager()
                .setOfflinePushConfig(
                    config,
                    ImDefaultCallback.offlineTokenPushCallback
                )
            // The channel is only created once a token upload has been requested for a supported
            // ROM.
            registerNotificationChannel()
        }
    }

    //部分机型需要的 IM 通知渠道
    private fun registerNotificationChannel() {
        // NotificationChannel exists only from Android O (API 26), so older versions skip channel
        // creation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        var channel: NotificationChannel? = null
        if (RomUtils.isOppoRom()) {
            channel = NotificationChannel(
                "tuikit",
                "速达IM消息",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "速达聊天消息通知"
        }
        // This runs after the RomUtils.isOppoRom() branch. If both checks hold, this channel replaces the earlier
        // one.
        if (RomUtils.isMiuiRom()) {
            channel = NotificationChannel(
                if (AppConfig.isProduction()) "high_system" else "im_channel_test",
                "速达IM消息",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "速达聊天消息通知"
        }
        if (channel != null) {
            val notificationService = ApplicationUtils.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE)
            // getSystemService returns Object?, so the type check replaces an unchecked cast.
            if (notificationService is NotificationManager) {
                notificationService.createNotificationChannel(channel)
            }
        }
    }

    @JvmStatic
    fun parseOfflineData(intent: Intent) {
        // Parsing is delegated to ImOfflineMessageDispatcher; a null result leaves offlineMessage
        // unchanged.
        val offlineDataBean = ImOfflineMessageDispatcher.parseOfflineMessage(intent)
        if (offlineDataBean != null) {
            offlineMessage = offlineDataBean
        }
    }

    fun removeNotifications(){
        // Cancels id 1001, the id used by showSystemNotification.
        NotificationUtils.getSystemNotificationManager(ApplicationUtils.getApplicationContext())
            .cancel(1001)
    }
}
