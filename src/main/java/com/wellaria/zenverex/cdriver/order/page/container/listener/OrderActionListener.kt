/*
 * Declares two callbacks with no default body, so every implementer must define both; each gets a
 * nullable order detail.
 */
package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

/**
 * 订单层级操作通知接口，用于通知订单的各种状态变更事件
 */
interface OrderActionListener {
    fun regionalOrder(orderDetail: OrderDetailInfoResponse?)
    /** 订单预支付事件 */
    fun specificallyOrder(orderDetail: OrderDetailInfoResponse?)
}
