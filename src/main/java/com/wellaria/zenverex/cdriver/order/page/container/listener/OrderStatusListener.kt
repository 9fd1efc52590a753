/*
 * Declares four order-stage callbacks with no default bodies, each taking a nullable order detail,
 * so implementers must handle null.
 */
package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

interface OrderStatusListener {
    fun orderWaitingStart(orderDetail: OrderDetailInfoResponse?)
    fun orderUnderWay(orderDetail: OrderDetailInfoResponse?)
    fun orderFinished(orderDetail: OrderDetailInfoResponse?)
    fun orderCanceled(orderDetail: OrderDetailInfoResponse?)
}
