/*
 * Declares nine callbacks with no default bodies: four take no arguments, three take only a
 * nullable order detail, and two also take a nullable ControlOperator.
 */
package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

interface OverlayOrderListener {
    fun toDelivery()
    fun shownClockButton()
    fun onControlOrderWaitingStart(data: OrderDetailInfoResponse?)
    fun onControlOrderUnderWay(data: OrderDetailInfoResponse?, operate: ControlOperator?)
    /**
     * isOpen is non-null here, unlike the other parameters of this interface.
     */
    fun checkBeyondSignRange(isOpen: Boolean, operator: ControlOperator?)
    fun onControlOrderFinished(data: OrderDetailInfoResponse?)
    fun onControlOrderCanceled(data: OrderDetailInfoResponse?)
    fun toClock()
    fun toSign()
}
