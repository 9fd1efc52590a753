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

/**
 * Implements eight listener interfaces, all with empty bodies. One page can then receive
 * selection, attach, visibility, detail, status, action and operation events, and override only
 * what it needs.
 */
abstract class OrderDetailOverlayPage : PageIndexListener, ContainerAttachListener, VisibilityListener, OrderDetailListener, OrderStatusListener, OrderActionListener, OrderOperationListener, IOverlayView {
    /**
     * 容器布局对象
     */
    private var container: OverlayContainerLayout? = null

    /**
     * lateinit, so reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var contentView: View

    /**
     * index is the selected layer as reported through PageIndexListener. The default ignores it.
     */
    override fun onPageSelected(index: Int) {
        // 层级选中时的处理逻辑
    }

    /**
     * Keeps only the most recent container, and a second attach replaces the first.
     */
    override fun attachContainer(container: OverlayContainerLayout) {
        this.container = container
    }

    override fun onOrderDetail(orderDetail: OrderDetailInfoResponse) {
    }

    /**
     * 订单详情更新回调
     */
    override fun onOrderDetailChanged(isQueueShow : Boolean?,orderDetail: OrderDetailInfoResponse) {

    }

    override fun onHidden() {
    }

    /**
     * The OrderStatusListener callbacks all do nothing here, so a subclass decides what each
     * status changes on screen.
     */
    override fun onOrderAccepted(orderDetail: OrderDetailInfoResponse) {
    }

    override fun onOrderArrived(orderDetail: OrderDetailInfoResponse) {

    }

    override fun onOrderPicked(orderDetail: OrderDetailInfoResponse) {
    }

    override fun onOrderCompleted(orderDetail: OrderDetailInfoResponse) {

    }

    override fun onActionRequested(point: PointData) {
    }

    override fun onActionCompleted(point: PointData) {
    }

    override fun onTabSelected(index: Int) {
    }

    override fun onRefresh() {
    }

    override fun onCountChanged(count: Int) {
    }

    override fun onDismissed() {
    }

    override fun onHeightChanged(height: Int) {
    }

    override fun onEnter() {
    }

    /**
     * 处理订单取消事件
     */
    override fun onOrderCancelled(orderDetail: OrderDetailInfoResponse) {
    }

    /**
     * 订单预支付事件处理
     */
    override fun onOrderPaid(orderDetail: OrderDetailInfoResponse) {
    }

    /**
     * 绑定订单事件处理
     */
    override fun onOrderBound(orderDetail: OrderDetailInfoResponse) {
    }

    /**
     * An empty companion still allows extension functions on the class name.
     */
    companion object

}
