package com.wellaria.zenverex.cdriver.main.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.p

import com.wellaria.driver.common.utils.i
import com.wellaria.driver.common.utils.j
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.driver.common.utils.log.c
import com.wellaria.driver.common.utils.n
import com.wellaria.driver.common.utils.s
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager
import com.wellaria.zenverex.cdriver.common.audio.e
import com.wellaria.zenverex.cdriver.common.message.CommonMsgView
import com.wellaria.zenverex.cdriver.common.message.d
import com.wellaria.zenverex.cdriver.common.mqtt.MqttManager
import com.wellaria.zenverex.cdriver.common.mqtt.data.CoMqttMessage
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import com.wellaria.zenverex.cdriver.common.mqtt.message.LifecycleMqttMsgCallback
import com.wellaria.zenverex.cdriver.main.R
import com.wellaria.zenverex.cdriver.main.ui.MainActivity

import org.greenrobot.eventbus.EventBus

/**
 * Observes the activity's lifecycle. It subscribes three handlers after MQTT init completes and
 * unsubscribes them on ON_DESTROY.
 */
class MqttHelper(var activity: AppCompatActivity?) : LifecycleEventObserver {
    private val iMMessageHandler: IMMessageHandler
    private val rTCMessageHandler: RTCMessageHandler
    private val oblaVexMessageHandler: OblaVexMessageHandler


    fun initMqtt() {
        MqttManager.a().a(object : com.wellaria.zenverex.cdriver.common.mqtt.a() {
            override fun a(isSuccess: Boolean, isFromCache: Boolean) {
                // Only a completion with isFromCache false subscribes the handlers. A cached
                // completion returns without subscribing.
                if (isFromCache) {
                    return
                }
                n.a {
                    c.b().c("hll_mqtt", "mqtt init Complete: $isSuccess")
                    iMMessageHandler.subscribe(0, activity)
                    rTCMessageHandler.subscribe(1, activity)
                    val openOblaVex: Any = j.a(
                        "open_oblavex_sdk",
                        Boolean::class.javaPrimitiveType,
                        true
                    )
                    if (openOblaVex as Boolean) {
                        oblaVexMessageHandler.subscribe(1, activity)
                    }
                }
            }
        })
    }

    /**
     * 生命周期订阅mqtt
     */
    override fun onStateChanged(source: p, event: Lifecycle.Event) {
        // Only ON_DESTROY acts here. All three handlers are unsubscribed before the MqttManager
        // call.
        if (event == Lifecycle.Event.ON_DESTROY) {
            iMMessageHandler.unSubscribe()
            rTCMessageHandler.unSubscribe()
            oblaVexMessageHandler.unSubscribe()
            c.b().c("hll_mqtt", "mqtt close")
            MqttManager.a().b()
        }
    }

    /**
     * IM 消息处理
     */
    inner class IMMessageHandler : LifecycleMqttMsgCallback() {
        override fun bizTag(): String {
            return MqttManager.b
        }

        override fun onReceive(msg: com.ellenia.wp.lib.mqtt.j?) {
            if (msg != null) {
                try {
                    // A payload that fails to parse is caught and printed, and the message is
                    // dropped.
                    val message: CoMqttMessage = i.a(msg.b(), CoMqttMessage::class.java)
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
            return MqttManager.d
        }

        override fun onReceive(msg: com.ellenia.wp.lib.mqtt.j?) {
            if (msg == null) return
            try {
                c.c().c("hll_mqtt", msg.b())
                val message = i.a(msg.b(), RTCMqttMessage::class.java)
                // This post happens before the null check below, so it runs even when parsing
                // yields null.
                EventBus.getDefault().post(com.wellaria.zenverex.cdriver.common.b.a(message))
                if (message != null) {
                    // A null type or subtype becomes 0, which matches no branch below, so no
                    // banner is shown.
                    val msgType = if (message.msgType == null) 0 else message.msgType
                    val msgSubType = if (message.msgSubType == null) 0 else message.msgSubType
                    // Type 1 with subtype 5 only passes the order number on. Result stays false,
                    // so no banner appears.
                    if (msgType == 1) {
                        if (msgSubType == 5) {
                            com.wellaria.zenverex.cdriver.common.record.c.a(message.orderNo)
                        }
                    }
                    // Only a true result builds and shows the banner below.
                    var result = false
                    when (msgType) {
                        1 -> result = when (msgSubType) {
                            1 -> {
                                // 新单提醒
                                playVoice()
                                val activity = currentActivity
                                if (activity != null) {
                                    val cls_AllOrder = com.wellaria.zenverex.cdriver.order.abi.a.b()
                                    val cls_NewOrder = com.wellaria.zenverex.cdriver.order.abi.a.c()
                                    val currentClss = activity.javaClass
                                    val uiIsNewOrderList =
                                        currentClss == cls_AllOrder || currentClss == cls_NewOrder
                                    // 正处于以下页面时不显示mqtt消息
                                    val uiIsHokLastContacts =
                                        if (activity is MainActivity) activity.y() else false
                                    // The banner shows only when the top activity is neither
                                    // order-list class, and is not a MainActivity whose y() is
                                    // true.
                                    result =
                                        if (!(uiIsNewOrderList || uiIsHokLastContacts)
                                        ) {
                                            message.mqttTitle = "有新单了，快来抢单！\n订单大厅有新的订单了，点击进入抢单。"
                                            true
                                        } else {
                                            false
                                        }
                                }
                                // currentActivity is read again here. If it is null, the banner is
                                // suppressed even though the sound was already requested.
                                if (currentActivity == null) false else result
                            }
                            // Subtype 4 always returns true, so a grab-success banner shows
                            // whatever page is on top.
                            4 -> {
                                message.mqttTitle = "抢单成功！点击查看订单"
                                // 抢单成功Mqtt消息主动播放语音，顶部弹窗展示
                                n.a {
                                    e.a(
                                        s.a(R.string.main_order_grab_success_voice)
                                    )
                                }
                                true
                            }
                            else -> false
                        }

                        // Subtypes 1 to 3 fire a list refresh but return false, so they never show
                        // a banner.
                        2 -> result = when (msgSubType) {
                            1, 2, 3 -> {
                                com.wellaria.driver.common.jetpack.a.a.a<Any?>(
                                    "event_refresh_message_list"
                                ).c(true)
                                false
                            }
                            else -> false
                        }
                    }
                    if (result) {
                        // Captured by the click lambda below.
                        val finalMsgSubType = msgSubType
                        d.a<RTCMqttMessage>()
                            .a(CommonMsgView::class.java)
                            .a(false)
                            .b(true)
                            .b(3000L)
                            .a(300L)
                            .a(message)
                            .a { rmm ->
                                // 新单提醒，跳转到首页第一个页签
                                if (finalMsgSubType == 1) {
                                    // Clicking a new-order banner opens /main/index on tab 0.
                                    com.alibaba.android.arouter.a.a.a().a("/main/index")
                                        .withInt("fragmentIndex", 0).navigation()
                                }
                                val cls_OrderDetail: Class<*> = com.wellaria.zenverex.cdriver.order.abi.a.a()
                                val currentClss = currentActivity?.javaClass
                                // 抢单成功且当前不在订单详情页时，打开订单详情
                                if (finalMsgSubType == 4 && currentClss != cls_OrderDetail) {
                                    com.wellaria.zenverex.cdriver.order.abi.b.a("", message.orderNo)
                                }
                                false
                            }
                            .a()
                            .also {
                                com.wellaria.zenverex.cdriver.common.message.c.a().a(it)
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
            n.a {
                com.wellaria.zenverex.cdriver.common.audio.a.a(
                    R.raw.order_ring
                )
                // 如果应用处于后台，显示本地通知
                val lifecycle: ApplicationLifecycle = ApplicationLifecycle.getInstance()
                // The ring plays in any state. The local notification is posted only while the app
                // is in the background.
                if (!lifecycle.isForeground) {
                    val icon = HllPrivacyManager.getIdentifier(
                        com.wellaria.driver.common.utils.b.a().resources, "ic_launcher", "mipmap", com.wellaria.driver.common.utils.b
                            .a().packageName
                    )
                    // IDs cycle 4000, 4001, 4002, then back to 4000, so at most three new-order
                    // IDs are in use.
                    val iNotifyID = getNewOrderNotificationId()
                    val homeIntent = getHomeIntent(com.wellaria.driver.common.utils.b.a())
                    val bundle = Bundle()
                    bundle.putInt("main_tab_index", 0)
                    homeIntent.putExtras(bundle)
                    com.wellaria.zenverex.cdriver.common.utils.j.a().a(
                        icon,
                        "有新单了，快来抢单！",
                        "订单大厅有新的订单了，点击进入抢单。",
                        "",
                        true, false, true, iNotifyID, homeIntent, true
                    )
                }
            }
        }

        private fun getHomeIntent(context: Context): Intent {
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a new
            // one.
            val intent = Intent(context, MainActivity::class.java)
            // 来回切换不重新创建
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            // Starting an activity from a non-Activity context requires NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        /**
         * 获取新订单消息的通知ID
         */
        private fun getNewOrderNotificationId(): Int {
            // The counter lives in the companion, so all helper instances share it. From 4002 it
            // steps to 4003, which equals 4000 + 3, so it resets to 4000.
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
            private get() = com.wellaria.driver.common.a.a().b().c().a()
    }

    /**
     * OblaVex 消息处理
     */
    inner class OblaVexMessageHandler : LifecycleMqttMsgCallback() {
        override fun bizTag(): String {
            return MqttManager.g
        }

        override fun onReceive(msg: com.ellenia.wp.lib.mqtt.j?) {
            try {
                // Messages with a null message, an empty payload or an empty a() are dropped
                // without logging.
                if (msg == null || TextUtils.isEmpty(msg.b()) || TextUtils.isEmpty(msg.a())) {
                    return
                }
                c.b().c("hll_oblavex", "oblavex onReceiver$msg")
                com.zenverex.oblavex.b.b(msg.b())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val TAG = "Mqtt"
        const val MAX_NO_OF_NEW_ORDER_NOTIFICATION = 3
        private const val BASE_OF_NEW_ORDER_NOTIFICATION_ID = 4000

        /**
         * 新订单消息的通知ID
         */
        private var newOrderNotificationId = BASE_OF_NEW_ORDER_NOTIFICATION_ID - 1
        fun init(activity: AppCompatActivity?) {
            val hllMqttHelper = MqttHelper(activity)
            // With a null activity this call is skipped, but initMqtt still runs.
            activity?.lifecycle?.a(hllMqttHelper)
            hllMqttHelper.initMqtt()
        }
    }



    /**
     * Runs during construction, so all three handlers exist before init() registers the observer
     * or calls initMqtt.
     */
    init {
        iMMessageHandler = IMMessageHandler()
        rTCMessageHandler = RTCMessageHandler()
        oblaVexMessageHandler = OblaVexMessageHandler()
    }
}
