package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.extension.doOnClick
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.helper.OrderDetailCallHelper
import com.wellaria.zenverex.cdriver.order.showCommonDialog

/**
 * 拨号发短信布局
 */
class DialAndMessageView : FrameLayout {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The layout is inflated only in this constructor; the single-argument one leaves the view
        // empty, so the lookups below need this path.
        inflate(context, R.layout.order_layout_dial_and_send_message, this)
    }

    /**
     * 设置是否有新消息进入
     * @param visible true：有新消息； false: 无新消息
     */
    fun setNewUnReadMessage(visible: Boolean) {
        val newMessageView = findViewById<View>(R.id.new_message_view)
        newMessageView.setVisible(visible)
    }

    fun setOnDriverCallListener(orderDetailInfo: OrderDetailInfoResponse?, listener: () -> Unit) {
        val vgCall = findViewById<LinearLayout>(R.id.call_container)
        vgCall.doOnClick(1000, false) {
            // The listener runs only when the helper returns false, meaning it did not handle the
            // call itself. The order info may be null.
            if (!OrderDetailCallHelper.handleCallWithCancelOrder(context, orderDetailInfo)) {
                listener()
            }
        }
    }

    fun setOnSendMessageListener(orderDetailInfo: OrderDetailInfoResponse?, actionChat: () -> Unit) {
        val vgMessage = findViewById<LinearLayout>(R.id.send_message_container)
        vgMessage.doOnClick(1000, false) {
            // A null order gives a null business type. Only orders that isNonPlanedMovingColdOrder
            // accepts open chat; all others get a notice telling the driver to phone the customer.
            val businessType = orderDetailInfo?.businessType
            if (OrderStatus.isNonPlanedMovingColdOrder(businessType)) {
                actionChat()
            } else {
                (context as FragmentActivity?)?.showCommonDialog(
                    "提示",
                    "该订单不支持在线聊天，请电话联系客户",
                    "",
                    "",
                    true
                ) {

                }
            }
        }
    }
}
