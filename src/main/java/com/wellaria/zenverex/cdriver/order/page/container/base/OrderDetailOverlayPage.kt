/*
 * Gives order-detail overlay pages a base that implements eight interfaces and supplies an empty
 * body for every member of seven of them, so a concrete subclass only has to write
 * contentView(context, parent) from IOverlayView and override the callbacks it needs. Overrides
 * stay open by default in Kotlin, so each of these may be replaced again in a subclass. The
 * attached container is held privately, contentView must be assigned by the subclass before it is
 * read, and zIndex keeps the interface default of -1.
 */
package com.wellaria.zenverex.cdriver.order.page.container.base

import android.view.View
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.container.listener.ContainerAttachListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.IOverlayView
import com.wellaria.zenverex.cdriver.order.page.container.listener.OrderActionListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.OrderDetailListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.OrderOperationListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.OrderStatusListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.PageIndexListener
import com.wellaria.zenverex.cdriver.order.page.container.listener.VisibilityListener
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout

abstract class OrderDetailOverlayPage : PageIndexListener, ContainerAttachListener, VisibilityListener, OrderDetailListener, OrderStatusListener, OrderActionListener, OrderOperationListener, IOverlayView {
    /**
     * 容器布局对象
     */
    private var container: OverlayContainerLayout? = null

    /**
     * No initializer here: reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var contentView: View

    override fun updateUnRead(index: Int) {
        // 层级选中时的处理逻辑
    }

    /**
     * Overwrites any earlier container, so only the latest one is kept.
     */
    override fun attachContainer(container: OverlayContainerLayout) {
        this.container = container
    }

    /**
     * The order-detail callbacks in this class all take a nullable response, so overrides must
     * cope with null.
     */
    override fun loadOrderInfo(orderDetail: OrderDetailInfoResponse?) {
    }

    /**
     * 订单详情更新回调
     */
    override fun isOwnOrder(isQueueShow : Boolean?,orderDetail: OrderDetailInfoResponse?) {

    }

    override fun onHidden() {
    }

    override fun orderWaitingStart(orderDetail: OrderDetailInfoResponse?) {
    }

    override fun orderUnderWay(orderDetail: OrderDetailInfoResponse?) {

    }

    override fun orderFinished(orderDetail: OrderDetailInfoResponse?) {
    }

    override fun orderCanceled(orderDetail: OrderDetailInfoResponse?) {

    }

    override fun forwardLoadPoint(point: PointData?) {
    }

    override fun forwardUnLoadPoint(point: PointData?) {
    }

    override fun finished(index: Int) {
    }

    override fun waitingStart() {
    }

    override fun recordImmediately(count: Int) {
    }

    override fun loading() {
    }

    override fun updateRecord(height: Int) {
    }

    override fun unLoading() {
    }

    /**
     * 处理订单取消事件
     */
    override fun regionalOrder(orderDetail: OrderDetailInfoResponse?) {
    }

    /**
     * 订单预支付事件处理
     */
    override fun specificallyOrder(orderDetail: OrderDetailInfoResponse?) {
    }

    /**
     * 绑定订单事件处理
     */
    override fun clockInImmediately(orderDetail: OrderDetailInfoResponse?) {
    }

    companion object

}
