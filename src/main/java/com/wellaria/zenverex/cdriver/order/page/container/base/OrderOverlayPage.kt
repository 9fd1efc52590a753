/*
 * Extends OverlayPageBase with no-op bodies for all nine OverlayOrderListener members and adds
 * three open hooks for point flow, location and order info, which also do nothing. Because
 * contentView(context, parent) is still unimplemented, the class stays abstract and a subclass
 * must supply the view. A subclass inherits the container, contentView and view handling from
 * OverlayPageBase.
 */
package com.wellaria.zenverex.cdriver.order.page.container.base

import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.entity.data.PointFlow
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.container.listener.OverlayOrderListener
import com.wellaria.zenverex.location.HLLLocation

abstract class OrderOverlayPage : OverlayPageBase(), OverlayOrderListener {
    override fun toDelivery() {
    }

    override fun shownClockButton() {

    }

    override fun onControlOrderWaitingStart(data: OrderDetailInfoResponse?) {
        // 订单加载完成时的处理逻辑
    }

    override fun onControlOrderUnderWay(data: OrderDetailInfoResponse?, operate: ControlOperator?) {
        // 订单操作时的处理逻辑
    }

    open fun onPointFlow(point: PointFlow?, operate: String?) {
        // 点位流程处理逻辑
    }

    open fun onLoadLocationInfo(location: HLLLocation?) {
    }

    override fun checkBeyondSignRange(isOpen: Boolean, operator: ControlOperator?) {
        // 标志变更时的处理逻辑
    }

    override fun onControlOrderFinished(data: OrderDetailInfoResponse?) {
    }

    override fun onControlOrderCanceled(data: OrderDetailInfoResponse?) {
    }

    override fun toClock() {
    }

    open fun onLoadControlOrderInfo(data: OrderDetailInfoResponse?) {
        // 订单完成时的处理逻辑
    }

    override fun toSign() {
    }

}
