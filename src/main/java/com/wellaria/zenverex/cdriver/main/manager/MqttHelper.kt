/*
 * Starts the MQTT connection and sends incoming messages from three topics to the rest of the app,
 * with teardown tied to an activity's lifecycle. The companion init builds a helper, registers it
 * as a lifecycle observer and calls initMqtt. initMqtt starts MqttManager, registers a business
 * handler on EventBus and posts the topic subscriptions to the main handler. The IM handler parses
 * messages and forwards them on a data bus, and the OblaVex handler passes raw payloads to
 * OblaVexManager. The RTC handler parses order messages, plays a ring, posts notifications and
 * queues in-app banners. On ON_DESTROY the same handlers are unsubscribed and the connection is
 * closed.
 */
package com.wellaria.zenverex.cdriver.main.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import android.media.MediaPlayer

import com.alibaba.android.arouter.launcher.ARouter
import com.ellenia.wp.lib.mqtt.MqttMsg
import com.wellaria.driver.common.CommonInit
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.common.utils.MainHandler
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager
import com.wellaria.zenverex.cdriver.common.audio.VoiceManager
import com.wellaria.zenverex.cdriver.common.event.RTCMessageEvent
import com.wellaria.zenverex.cdriver.common.message.CommonMsgView
import com.wellaria.zenverex.cdriver.common.message.MessageCenterManager
import com.wellaria.zenverex.cdriver.common.message.MessageInfo2
import com.wellaria.zenverex.cdriver.common.record.RecordManager
import com.wellaria.zenverex.cdriver.common.utils.NotificationUtils
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator
import com.wellaria.zenverex.cdriver.order.abi.OrderClassProvider
import com.zenverex.oblavex.OblaVexManager
import com.wellaria.zenverex.cdriver.common.mqtt.MqttManager
import com.wellaria.zenverex.cdriver.common.mqtt.data.CoMqttMessage
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import com.wellaria.zenverex.cdriver.common.mqtt.message.LifecycleMqttMsgCallback
import com.wellaria.zenverex.cdriver.main.R
import com.wellaria.zenverex.cdriver.main.ui.MainActivity

import org.greenrobot.eventbus.EventBus

/**
 * Holds one instance of each topic handler for its whole life; the activity passed in is handed to
 * each subscribe call and, being a var, can be reassigned after construction.
 */
class MqttHelper(var activity: AppCompatActivity?) : LifecycleEventObserver {
    private val iMMessageHandler: IMMessageHandler
    private val rTCMessageHandler: RTCMessageHandler
    private val oblaVexMessageHandler: OblaVexMessageHandler
    /**
     * Registered on the default EventBus in initMqtt and unregistered on ON_DESTROY, so the two
     * calls must stay paired.
     */
    private val businessMessageHandler = BusinessMessageHandler()


    /**
     * MqttManager is initialised synchronously, but the subscriptions run in a runnable posted
     * through MainHandler, so they happen after this method returns.
     */
    fun initMqtt() {
        MqttManager.getInstance().init()
        EventBus.getDefault().register(businessMessageHandler)
        MainHandler.post {
            LogUtils.onlineLogger().info("hll_mqtt", "mqtt init Complete")
            iMMessageHandler.subscribe(0, activity)
            rTCMessageHandler.subscribe(1, activity)
            // The config value is cast to Boolean; when it is false the OblaVex topic is never
            // subscribed, yet teardown still calls unSubscribe on that handler.
            val openOblaVex: Any = HllConfigUtil.getValue(
                "open_oblavex_sdk",
                Boolean::class.java,
                true
            )
            if (openOblaVex as Boolean) {
                oblaVexMessageHandler.subscribe(1, activity)
            }
        }
    }

    /**
     * 生命周期订阅mqtt
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY acts and every other event is ignored; teardown mirrors initMqtt,
        // removing the three handlers and the EventBus subscriber before the connection is closed.
        if (event == Lifecycle.Event.ON_DESTROY) {
            iMMessageHandler.unSubscribe()
            rTCMessageHandler.unSubscribe()
            oblaVexMessageHandler.unSubscribe()
            EventBus.getDefault().unregister(businessMessageHandler)
            LogUtils.onlineLogger().info("hll_mqtt", "mqtt close")
            MqttManager.getInstance().closeMqtt()
        }
    }

    /**
     * IM 消息处理
     */
    inner class IMMessageHandler : LifecycleMqttMsgCallback() {
        override fun bizTag(): String {
            return MqttManager.imTopic
        }

        /**
         * A null message is ignored, and a payload that fails to parse is caught and printed, so
         * the exception does not propagate out of onReceive.
         */
        override fun onReceive(msg: MqttMsg?) {
            if (msg != null) {
                try {
                    val message: CoMqttMessage = GsonUtils.fromJson(msg.data, CoMqttMessage::class.java)
                    HllDataBus.with<Any?>("_event_im_from_e_user").post(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    }

    /**
     * RTC 消息处理
     */
    inner class RTCMessageHandler : LifecycleMqttMsgCallback() {
        override fun bizTag(): String {
            return MqttManager.messageAbilityTopics
        }

        override fun onReceive(msg: MqttMsg?) {
            if (msg == null) return
            try {
                // The raw payload is logged before parsing, so unparseable messages still appear
                // in the offline log.
                LogUtils.offlineLogger().info("hll_mqtt", msg.data)
                val message = GsonUtils.fromJson(msg.data, RTCMqttMessage::class.java)
                // The event is posted before the null check, so EventBus subscribers receive it
                // even when parsing yields null.
                EventBus.getDefault().post(RTCMessageEvent(message))
                if (message != null) {
                    // Missing type or subtype fields count as 0, which reaches the else branches
                    // below and queues no banner.
                    val msgType = if (message.msgType == null) 0 else message.msgType
                    val msgSubType = if (message.msgSubType == null) 0 else message.msgSubType
                    if (msgType == 1) {
                        // Type 1 subtype 5 stops recording for that order and then queues no
                        // banner, because the when below maps subtype 5 to false.
                        if (msgSubType == 5) {
                            RecordManager.stopRecord(message.orderNo)
                        }
                    }
                    // Decides whether a banner is queued at the end; only type 1 with subtype 1 or
                    // 4 can set it to true.
                    var result = false
                    when (msgType) {
                        1 -> result = when (msgSubType) {
                            1 -> {
                                // 新单提醒
                                playVoice()
                                // Example: with MainActivity on top and isHomeFragment true,
                                // uiIsHokLastContacts is true, so result is false and no banner
                                // appears. The ring and any background notification from playVoice
                                // still happen, because they are posted before this check.
                                val activity = currentActivity
                                if (activity != null) {
                                    val cls_AllOrder = OrderClassProvider.grabOrderDetailClass
                                    val cls_NewOrder = OrderClassProvider.grabOrderHallClass
                                    val currentClss = activity.javaClass
                                    val uiIsNewOrderList =
                                        currentClss == cls_AllOrder || currentClss == cls_NewOrder
                                    // 正处于以下页面时不显示mqtt消息
                                    val uiIsHokLastContacts =
                                        if (activity is MainActivity) activity.isHomeFragment else false
                                    result =
                                        if (!(uiIsNewOrderList || uiIsHokLastContacts)
                                        ) {
                                            message.title = "有新单了，快来抢单！\n订单大厅有新的订单了，点击进入抢单。"
                                            true
                                        } else {
                                            false
                                        }
                                }
                                // currentActivity is read again here; with no activity on top the
                                // branch yields false, otherwise the result computed above.
                                if (currentActivity == null) false else result
                            }
                            4 -> {
                                // Grab success always yields a banner, and the spoken confirmation
                                // is posted to the main thread.
                                message.title = "抢单成功！点击查看订单"
                                // 抢单成功Mqtt消息主动播放语音，顶部弹窗展示
                                MainHandler.post {
                                    VoiceManager.playText(
                                        ResourceUtils.getString(R.string.main_order_grab_success_voice)
                                    )
                                }
                                true
                            }
                            else -> false
                        }

                        // Type 2 subtypes 1 to 3 only signal the message list to refresh; they
                        // yield false, so no banner is queued.
                        2 -> result = when (msgSubType) {
                            1, 2, 3 -> {
                                HllDataBus.with<Boolean>(
                                    "event_refresh_message_list"
                                ).post(true)
                                false
                            }
                            else -> false
                        }
                    }
                    // The banner is drawn by CommonMsgView with the parsed message as data, uses a
                    // duration of 3000 and a delay of 300, and is handed to MessageCenterManager
                    // once built.
                    if (result) {
                        MessageInfo2.MessageBuilder<RTCMqttMessage>()
                            .setViewClass(CommonMsgView::class.java)
                            .setCancelable(false)
                            .setDismissOnTap(true)
                            .setDuration(3000L)
                            .setDelay(300L)
                            .setData(message)
                            .setCallback { rmm ->
                                // 新单提醒，跳转到首页第一个页签
                                if (msgSubType == 1) {
                                    ARouter.getInstance().build("/main/index")
                                        .withInt("fragmentIndex", 0).navigation()
                                }
                                val cls_OrderDetail: Class<*> = OrderClassProvider.orderDetailClass
                                // The callback captures msgSubType and the message from this call,
                                // but it reads currentActivity when the banner is tapped, so the
                                // detail-page check reflects the page shown at tap time.
                                val currentClss = currentActivity?.javaClass
                                // 抢单成功且当前不在订单详情页时，打开订单详情
                                if (msgSubType == 4 && currentClss != cls_OrderDetail) {
                                    BillDetailNavigator.navigate("", message.orderNo)
                                }
                                false
                            }
                            .build()
                            .also {
                                MessageCenterManager.getInstance().addMessageInfo(it)
                            }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 播放语音类型的消息
         */
        private fun playVoice() {
            // The whole body runs through the main handler. When MediaPlayer.create returns null
            // the ring is skipped, but the notification logic still runs. Each player releases
            // itself when playback completes.
            MainHandler.post {
                MediaPlayer.create(ApplicationUtils.getApplicationContext(), R.raw.order_ring)?.apply {
                    setOnCompletionListener { it.release() }
                    start()
                }
                // 如果应用处于后台，显示本地通知
                val lifecycle: ApplicationLifecycle = ApplicationLifecycle.getInstance()
                // A system notification is posted only while the app is in the background; its
                // intent carries main_tab_index set to 0.
                if (!lifecycle.isForeground) {
                    val icon = HllPrivacyManager.getIdentifier(
                        ApplicationUtils.getApplicationContext().resources, "ic_launcher", "mipmap",
                        ApplicationUtils.getApplicationContext().packageName
                    )
                    val iNotifyID = getNewOrderNotificationId()
                    val homeIntent = getHomeIntent(ApplicationUtils.getApplicationContext())
                    val bundle = Bundle()
                    bundle.putInt("main_tab_index", 0)
                    homeIntent.putExtras(bundle)
                    NotificationUtils.getInstance().postNotification(
                        icon,
                        "有新单了，快来抢单！",
                        "订单大厅有新的订单了，点击进入抢单。",
                        "",
                        true, false, true, iNotifyID, homeIntent, true
                    )
                }
            }
        }

        /**
         * CLEAR_TOP with SINGLE_TOP makes Android reuse an existing MainActivity instead of
         * stacking a new one. NEW_TASK is added for non-Activity contexts, which Android requires
         * when starting an activity from them; the application context passed in playVoice always
         * takes that path.
         */
        private fun getHomeIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // 来回切换不重新创建
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        /**
         * 获取新订单消息的通知ID
         */
        private fun getNewOrderNotificationId(): Int {
            // The id cycles through three values: starting from 3999, successive calls return
            // 4000, 4001 and 4002. The next call reaches 4003, which is not below 4000 + 3, so it
            // resets and returns 4000 again.
            MqttHelper.newOrderNotificationId += 1
            if (MqttHelper.newOrderNotificationId >= BASE_OF_NEW_ORDER_NOTIFICATION_ID + MAX_NO_OF_NEW_ORDER_NOTIFICATION) {
                MqttHelper.newOrderNotificationId = BASE_OF_NEW_ORDER_NOTIFICATION_ID
            }
            return MqttHelper.newOrderNotificationId
        }

        /**
         * 获取当前应用栈顶的activity
         */
        private val currentActivity: Activity?
            private get() = CommonInit.getInstance().getAppComponent().getAppManager().getCurrentActivity()
    }

    /**
     * OblaVex 消息处理
     */
    inner class OblaVexMessageHandler : LifecycleMqttMsgCallback() {
        override fun bizTag(): String {
            return MqttManager.oblavexTopic
        }

        override fun onReceive(msg: MqttMsg?) {
            try {
                // A message with a null or empty payload or topic is dropped before logging; any
                // exception from OblaVexManager is caught and printed.
                if (msg == null || TextUtils.isEmpty(msg.data) || TextUtils.isEmpty(msg.topic)) {
                    return
                }
                LogUtils.onlineLogger().info("hll_oblavex", "oblavex onReceiver$msg")
                OblaVexManager.onPushMsg(msg.data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val TAG = "Mqtt"
        const val MAX_NO_OF_NEW_ORDER_NOTIFICATION = 3
        /**
         * Together with MAX_NO_OF_NEW_ORDER_NOTIFICATION this bounds new-order ids to 4000 through
         * 4002. The shared counter below belongs to the companion, so every MqttHelper instance
         * advances the same sequence, and it starts one below the base so the first id is 4000.
         */
        private const val BASE_OF_NEW_ORDER_NOTIFICATION_ID = 4000

        /**
         * 新订单消息的通知ID
         */
        var newOrderNotificationId = BASE_OF_NEW_ORDER_NOTIFICATION_ID - 1
        /**
         * The observer is added before initMqtt runs; with a null activity no observer is
         * registered, so onStateChanged never performs teardown for that helper.
         */
        fun init(activity: AppCompatActivity?) {
            val hllMqttHelper = MqttHelper(activity)
            activity?.lifecycle?.addObserver(hllMqttHelper)
            hllMqttHelper.initMqtt()
        }
    }



    /**
     * The handlers are inner classes that need this helper as their outer instance, so they are
     * created here during construction, before initMqtt or onStateChanged can be called.
     */
    init {
        iMMessageHandler = IMMessageHandler()
        rTCMessageHandler = RTCMessageHandler()
        oblaVexMessageHandler = OblaVexMessageHandler()
    }
}
