package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

/**
 * Each callback receives the full order detail at the status just reached.
 */
interface OrderStatusListener {
    fun onOrderAccepted(orderDetail: OrderDetailInfoResponse)
    fun onOrderArrived(orderDetail: OrderDetailInfoResponse)
    fun onOrderPicked(orderDetail: OrderDetailInfoResponse)
    fun onOrderCompleted(orderDetail: OrderDetailInfoResponse)
}
