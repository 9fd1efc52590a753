/*
 * Declares nine callbacks with no default bodies: two take a nullable point, three take an Int
 * index, count or height, one takes a nullable order detail and three take nothing.
 */
package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

// 浮层组件公共回调
interface OrderOperationListener {
    fun forwardLoadPoint(point: PointData?)
    fun forwardUnLoadPoint(point: PointData?)
    fun finished(index: Int)
    fun waitingStart()
    fun recordImmediately(count: Int)
    fun loading()
    fun updateRecord(height: Int) // 浮层高度变化回调

    fun unLoading()
    fun clockInImmediately(orderDetail: OrderDetailInfoResponse?)

}
