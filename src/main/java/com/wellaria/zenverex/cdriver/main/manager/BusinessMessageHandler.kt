/*
 * Parses each incoming MQTT payload into an RTCMqttMessage and routes it by type and subtype; only
 * type 1 with subtype 1 or 2 is acted on, and everything else is dropped. Subtype 1 pop-up
 * messages are posted on EventBus when MainActivity is resumed on its home or task fragment, and
 * are otherwise pushed onto BusinessMessageStackManager for later. Subtype 2 messages first get
 * spoken text and, if the app is in the background, a system notification. Then, if an activity is
 * current, they are queued as in-app banners in MessageCenterManager with exposure and click
 * tracking. Notification ids come from a counter kept on MqttHelper.
 */
package com.wellaria.zenverex.cdriver.main.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.ellenia.wp.lib.mqtt.MqttMsg
import com.wellaria.driver.common.CommonInit
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager
import com.wellaria.zenverex.cdriver.common.audio.VoiceManager
import com.wellaria.zenverex.cdriver.common.event.BusinessMessageEvent
import com.wellaria.zenverex.cdriver.common.message.CommonMsgView
import com.wellaria.zenverex.cdriver.common.message.MessageCenterManager
import com.wellaria.zenverex.cdriver.common.message.MessageInfo2
import com.wellaria.zenverex.cdriver.common.message.MessageUriDispatchManager
import com.wellaria.zenverex.cdriver.common.mqtt.BusinessMessageStackManager
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import com.wellaria.zenverex.cdriver.common.track.CommonTrackManager
import com.wellaria.zenverex.cdriver.common.utils.NotificationUtils
import com.wellaria.zenverex.cdriver.main.ui.MainActivity
import org.greenrobot.eventbus.EventBus

/**
 * Message Dispatcher
 */
class BusinessMessageHandler : MessageDispatcher() {

    /**
     * A null message is ignored, and any exception while parsing or dispatching is caught and
     * printed, so one malformed payload does not escape this method.
     */
    override fun onReceiveMessage(rxMqtt2Message: MqttMsg?) {
        if (rxMqtt2Message != null) {
            try {
                LogUtils.onlineLogger().info("hll_mqtt", rxMqtt2Message.payload)
                val message = GsonUtils.fromJson(rxMqtt2Message.payload, RTCMqttMessage::class.java)
                LogUtils.onlineLogger().info("hll_mqtt", "message parse-> $message")
                if (message != null) {
                    // Missing type or subtype fields default to 0, which matches no branch, so
                    // such messages are logged but otherwise dropped.
                    val pushType = message.msgType ?: 0
                    val pushSubType = message.msgSubType ?: 0
                    if (pushType == 1) {
                        when (pushSubType) {
                            // If there is no current activity at all, a subtype 1 message is
                            // neither posted nor stacked.
                            1 -> {
                                //直接消息通过eventbus分发
                                getCurrentActivity()?.let { activity ->
                                    if (activity is MainActivity) {
                                        // Immediate delivery needs both conditions: for example,
                                        // MainActivity resumed but showing some other fragment, or
                                        // on the home fragment but paused, sends the message to
                                        // the stack instead.
                                        if ((activity.isHomeFragment || activity.isTaskFragment) && activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                            LogUtils.onlineLogger().error("hll_mqtt", "弹窗即时消息分发")
                                            EventBus.getDefault().post(BusinessMessageEvent(message))
                                        } else {
                                            LogUtils.onlineLogger().error("hll_mqtt", "弹窗消息入栈stack")
                                            BusinessMessageStackManager.pushMessage(message)
                                        }
                                    } else { //非MainActivity的都入栈
                                        LogUtils.onlineLogger().error("hll_mqtt", "弹窗消息入栈stack")
                                        BusinessMessageStackManager.pushMessage(message)
                                    }
                                }
                            }
                            // Voice and notification handling runs before the activity check, so
                            // it happens even when no activity is current.
                            2 -> {
                                //1.音播逻辑处理
                                playVoiceAndNotification(message)
                                //2.app内部消息处理，先入库
                                val hasActivity = getCurrentActivity() != null
                                if (hasActivity) {
                                    // The in-app banner shows the push title and summary in place
                                    // of the original title and content, with an empty string when
                                    // attributes or the field is null.
                                    message.title = message.attributes?.pushMessageTitle ?: ""
                                    message.content = message.attributes?.pushMessageSummary ?: ""
                                }
                                if (getCurrentActivity() != null && hasActivity) {
                                    // The message is queued into the in-app message center only
                                    // when an activity is current.
                                    handleAppInnerPush(message, pushSubType)
                                }
                            }
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 处理APP内部消息，先入库MessageCenterManager
     */
    private fun handleAppInnerPush(message: RTCMqttMessage, pushSubType: Int) {
        //消息入库
        val messageInfo2 = MessageInfo2.MessageBuilder<RTCMqttMessage>()
            .setViewClass(CommonMsgView::class.java)
            .setCancelable(false)
            .setDismissOnTap(true)
            .setDuration(3000L)
            .setDelay(300L)
            .setData(message)
            .setCallback { _ ->
                //埋点
                var messageName = ""
                // The tracking name prefers messageName over pushMessageTitle because the second
                // block overwrites the first: title "A" with messageName "B" gives "B", and
                // neither gives "".
                message.attributes?.run {
                    pushMessageTitle?.let { messageName = it }
                }
                message.attributes?.run {
                    this.messageName?.let { messageName = it }
                }
                // When attributes or messageId is null, the id sent is the string "null", because
                // toString is called on a nullable value.
                CommonTrackManager.pushInnerClick(
                    message.attributes?.messageId.toString(),
                    messageName)
                val pushMessageJump = message.attributes?.pushMessageJump
                val pushMessageJumpType = message.attributes?.pushMessageJumpType
                val pushMessageJumpUrl = message.attributes?.pushMessageJumpUrl

                if (pushMessageJump != 0 && !pushMessageJumpUrl.isNullOrEmpty()) {
                }
                // Tapping the banner records the click and then hands navigation to
                // MessageUriDispatchManager.
                MessageUriDispatchManager.handleInnerPushJump(message)
                false
            }
            .build()

        // Exposure is tracked as soon as the banner is queued, while the click is tracked only
        // inside the tap callback above.
        MessageCenterManager.getInstance().addMessageInfo(messageInfo2)
        //消息曝光
        var messageName = ""
        message.attributes?.run {
            pushMessageTitle?.let { messageName = it }
        }
        message.attributes?.run {
            this.messageName?.let { messageName = it } //最新消息，名称有该字段
        }
        CommonTrackManager.pushInnerExpo(message.attributes?.messageId.toString(),
            messageName)
    }

    private fun getCurrentActivity(): Activity? {
        // This may return null, and the callers above branch on that.
        return CommonInit.getInstance().getAppComponent().getAppManager().getCurrentActivity()
    }

    private fun playVoiceAndNotification(message: RTCMqttMessage) {
        // Speech depends only on the flag being 1 and the summary being non-null, not on whether
        // the app is in the foreground.
        if (message.attributes?.pushMessageSpeech == 1) {
            message.attributes?.pushMessageSpeechSummary?.let { VoiceManager.playText(it) }
        }
        val isForeground = ApplicationLifecycle.getInstance().isForeground()
        // The notification and the outer exposure event happen only while ApplicationLifecycle
        // reports the app in the background.
        if (!isForeground) {
            //APP在后台才显示通知栏
            val lRes: Int = HllPrivacyManager.getIdentifier(
                ApplicationUtils.getApplicationContext().resources,
                "ic_launcher",
                "mipmap",
                ApplicationUtils.getApplicationContext().packageName
            )
            val title = message.attributes?.pushMessageTitle
            val summary = message.attributes?.pushMessageSummary
            val notificationId = getNotificationId()
            val intent: Intent = getHomeIntent(ApplicationUtils.getApplicationContext())
            val bundle = Bundle()
            // The whole message is serialized to JSON under the "message" extra, so MainActivity
            // receives it when the notification is opened.
            bundle.putString("message", GsonUtils.toJson(message))
            intent.putExtras(bundle)
            NotificationUtils.getInstance()
                .postNotification(
                    lRes,
                    title, summary, "",
                    true,
                    false, true,
                    notificationId, intent,
                    true
                )

            //消息曝光
            var messageName = ""
            message.attributes?.run {
                pushMessageTitle?.let { messageName = it }
            }
            message.attributes?.run {
                this.messageName?.let { messageName = it } //最新消息，名称有该字段
            }
            // This is the background counterpart of pushInnerExpo and uses the same name rule.
            CommonTrackManager.pushOuterExpo(
                message.attributes?.messageId.toString(),
                messageName)
        }
    }




    private fun getHomeIntent(context: Context): Intent {
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top instead of stacking
        // a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // NEW_TASK is required when starting an activity from a non-Activity context, which is the
        // case for the application context passed here.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    private fun getNotificationId(): Int {
        // The counter is shared on MqttHelper; once it is in 4000..4002, successive calls return
        // 4001, 4002, 4000, then repeat.
        MqttHelper.newOrderNotificationId++
        if (MqttHelper.newOrderNotificationId >= 4003) {
            MqttHelper.newOrderNotificationId = 4000
        }
        return MqttHelper.newOrderNotificationId
    }

    companion object
}
