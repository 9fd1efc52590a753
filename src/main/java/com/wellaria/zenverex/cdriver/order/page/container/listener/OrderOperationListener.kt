package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

// 浮层组件公共回调
interface OrderOperationListener {
    fun onActionRequested(point: PointData)
    fun onActionCompleted(point: PointData)
    fun onTabSelected(index: Int)
    fun onRefresh()
    fun onCountChanged(count: Int)
    fun onDismissed()
    fun onHeightChanged(height: Int) // 浮层高度变化回调

    fun onEnter()
    /**
     * Unlike the other callbacks here, this one carries the whole order detail rather than a point
     * or number.
     */
    fun onOrderBound(orderDetail: OrderDetailInfoResponse)

}
