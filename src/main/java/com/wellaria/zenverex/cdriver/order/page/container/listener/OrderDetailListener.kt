package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

/**
 * 订单层级信息通知接口，用于通知订单详情的获取和变更
 */
interface OrderDetailListener {
    /** 订单详情获取成功 */
    fun loadOrderInfo(orderDetail: OrderDetailInfoResponse?)

    /** 订单详情变更时回调 */
    fun isOwnOrder(isQueueShow : Boolean?, orderDetail: OrderDetailInfoResponse?)
}
