/*
 * Connects an order-detail fragment to two message sources and reacts only to messages about the
 * order it is showing. Building the helper registers it on the fragment's lifecycle, and that ties
 * its EventBus registration to ON_CREATE and ON_DESTROY, so onMessageEvent receives RTC messages
 * only between those events. addObserveEvent must be called separately to attach three HllDataBus
 * observers bound to the fragment. Each handler checks the message's order id against the
 * fragment's current order detail before it acts. A flag keeps a second cancellation dialog from
 * opening while one is still up.
 */
package com.wellaria.zenverex.cdriver.order.page.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.wellaria.driver.common.CommonInit
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.widget.dialog.BaseDialog2
import com.wellaria.driver.common.widget.dialog.CommonMessageDialog
import com.wellaria.zenverex.cdriver.common.event.RTCMessageEvent
import com.wellaria.zenverex.cdriver.common.mqtt.data.CoMqttMessage
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.data.NodeStatus
import com.wellaria.zenverex.cdriver.order.entity.grab.RTCMessageSubType
import com.wellaria.zenverex.cdriver.order.isLoading
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment
import com.wellaria.zenverex.cdriver.order.showCommonDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventSubscribeHelper(
    private var fragment: OrderDetailFragment?
) : LifecycleEventObserver {

    /**
     * Set when the cancellation dialog is shown and cleared only by its single button, so repeated
     * cancel messages arriving meanwhile are dropped.
     */
    private var isShowedOrderCanceled = false

    init {
        // Lifecycle replays missed events up to the current state, so ON_CREATE, and with it the
        // EventBus registration, still arrives if the helper is built after the fragment is
        // created.
        fragment?.lifecycle?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Registration works because onMessageEvent carries @Subscribe; ON_DESTROY undoes
                // it so the bus stops holding this helper.
                EventBus.getDefault().register(this)
            }
            Lifecycle.Event.ON_DESTROY -> {
                EventBus.getDefault().unregister(this)
            }
            else -> Unit
        }
    }

    fun addObserveEvent() {
        //监听下单的c端和mqtt消息接受
        HllDataBus.with<CoMqttMessage>("_event_im_from_e_user")
            .observeSticky(fragment!!, true) { it: CoMqttMessage ->
                if ("courier_driver_not_arrived" == it.action) {
                    // Matched on orderUuid, so a not-arrived message for any other order is
                    // ignored.
                    if (it.order_uuid == fragment?.getOrderDetailInfo()?.orderUuid) {
                        feedbackDriverNoArrival()
                    }
                }

            }
        // The payload is ignored; any post triggers a silent reload of the order detail.
        HllDataBus.with<String>("_event_data_bus_fresh_order_detail")
            .observeSticky(fragment!!, true) { _ ->
                fragment?.queryOrderDetailInfoNoLoading()
            }
        HllDataBus.with<String>("_event_data_bus_start_timing")
            .observeSticky(fragment!!, true) { _ ->
                fragment?.setSelectedTab(NodeStatus.TIMING.status)
                // The tab is set to TIMING first, so getSelectedTab returns that status and it is
                // what gets posted.
                fragment?.postWaitingFeeTiming(fragment?.getSelectedTab())
            }
    }

    private fun feedbackDriverNoArrival() {
        fragment?.activity?.let {
            // isLoading picks the wording: a loading order names the loading site, otherwise the
            // unloading site.
            val isLoadingOrder = fragment?.getOrderDetailInfo().isLoading()
            val content = StringBuilder().append(
                "客户反馈你未到${
                    if (isLoadingOrder) {
                        "装货地"
                    } else {
                        "卸货地"
                    }
                }，若实际未到达，请立即暂停计时"
            )
                .toString()


            val cancelText =
                it.getString(R.string.hll_common_cancel)
            val sureStopText =
                it.getString(R.string.order_confirm_stop_timing)
            // Confirming pauses only when the selected tab is still TIMING; cancelling, or a tab
            // already left, does nothing.
            it.showCommonDialog("", content, cancelText, sureStopText, false) { confirmed ->
                if (confirmed) {
                    if (fragment?.getSelectedTab() == NodeStatus.TIMING.status){
                        fragment?.postWaitingFeeTiming(NodeStatus.PAUSED.status)
                    }
                }
            }
        }

    }

    // region ============================= RTC订单取消||修改使用时间 ===========================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RTCMessageEvent?) {
        if (event == null) return

        // A null event or an event without a message is dropped silently.
        val rtcMessage = event.message ?: return
        when (rtcMessage.msgType) {
            1 -> {
                if (rtcMessage.msgSubType == RTCMessageSubType.MESSAGE_SUB_CANCELED.value) {
                    // Matched on fulfillmentNo, unlike the not-arrived path, which matches on
                    // orderUuid.
                    if (rtcMessage.orderNo == fragment?.getOrderDetailInfo()?.fulfillmentNo) {
                        // 订单取消
                        notifyCanceledOrder(rtcMessage.attributes?.cancelType, rtcMessage.attributes?.cancelReason)
                    }
                }
            }

            2 -> {
                // 修改使用时间
                if (rtcMessage.orderNo == fragment?.getOrderDetailInfo()?.fulfillmentNo) {
                    modifyUseTime(rtcMessage)
                }
            }
        }
    }

    private fun modifyUseTime(message: RTCMqttMessage) {
        // Subtype 1 shows the tips, 2 and 3 both revoke, and any other subtype is ignored.
        when (message.msgSubType) {
            1 -> {
                fragment?.showModifyUseTimeTips()
            }

            2 -> {
                fragment?.revokeModifyUseTime()
            }

            3 -> {
                fragment?.revokeModifyUseTime()
            }
        }
    }

    private fun notifyCanceledOrder(cancelType: Int?, cancelReason: String?) {
        if (isShowedOrderCanceled) return
        // The flag is set before any UI work, so a second cancel message delivered while this runs
        // returns at once.
        isShowedOrderCanceled = true
        // 关闭当前其他页面及修改使用时间Dialog
        CommonInit.getInstance()?.appComponent?.appManager?.apply {
            currentActivity?.let {
                // Finishes whatever activity is in front unless it hosts this fragment, leaving
                // the order detail visible under the dialog.
                if (it != fragment?.activity && !it.isFinishing) it.finish()
            }
        }
        fragment?.alterOrderTimeHelper?.dismissAlterDialog()
        // 弹窗告知
        fragment?.apply {
            activity?.let {
                // The order detail is reloaded before the dialog is built, so the page behind it
                // shows the canceled state.
                queryOrderDetailInfo()
                // 取消类型为4且原因为超时未完成时，提示因长时间未处理而取消
                val cancelMsg =
                    if (cancelType == 4 &&
                        (cancelReason == it.getString(R.string.order_five_days_unloaded) || cancelReason == it.getString(
                            R.string.order_timeout_not_completed
                        ))
                    )
                        // Example: cancelType 4 with a reason equal to either string resource
                        // gives the long-delay text; cancelType 4 with any other reason, or any
                        // other type, gives the canceled-by-user text.
                        it.getString(R.string.order_the_order_was_canceled_due_long_delay)
                    else
                        it.getString(R.string.order_the_order_has_been_canceled_by_user)
                // Back presses and outside touches cannot close the dialog, and no title or cross
                // is shown.
                CommonMessageDialog.Builder(it)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(null)
                    .setMessage(cancelMsg)
                    .setCrossVisible(false)
                    .setSingleVisible(true)
                    .setListener(object : CommonMessageDialog.OnListener {
                        override fun onSingle(dialog: BaseDialog2?) {
                            // Clearing the flag here lets a later cancellation message open a new
                            // dialog.
                            isShowedOrderCanceled = false
                        }

                        override fun onRight(dialog: BaseDialog2?) {}
                    })
                    .show()
            }

        }
    }
    // endregion
}
