/*
 * Builds analytics track objects for the order detail page from the current orderDetail and sends
 * them through OrderTrackAPI. Two volatile flags limit the exposure events: each starts true and
 * is cleared when its event is sent, and only the order exposure flag can be reset. The role type
 * comes from comparing the logged-in driver ID with the order's driverId.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import android.content.Context
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.order.getOrderRoleType
import com.wellaria.zenverex.cdriver.order.getRegionFreightType
import com.wellaria.zenverex.cdriver.order.getTrackOrderStatus
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.container.provider.DelegateProvider
import com.wellaria.zenverex.cdriver.order.page.ui.track.GrabOrderTrack
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrack
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI

class TrackManagerDelegate(private val context: Context?, contentItemManager: DelegateProvider?) {
    /**
     * Must be set before tracking; while null, orderId is sent as an empty string and the role
     * comparison runs against a null driverId.
     */
    var orderDetail: OrderDetailInfoResponse? = null
    /**
     * True means the order exposure event has not been sent yet.
     */
    @Volatile
    var orderExpoTracked = true
    @Volatile
    var grabDetailTracked = true

    /**
     * Lets the next handleOrderTrack call send another exposure event.
     */
    fun resetOrderExpoTracked() {
        orderExpoTracked = true
    }

    /**
     * 运单详情页面埋点
     */
    fun handleOrderTrack(trackOrderStatus: String) {
        // The argument has no effect here, because trackOrderDetails replaces the status of
        // "order_details_expo" events with one taken from orderDetail.
        if (orderExpoTracked) {
            orderExpoTracked = false
            trackOrderDetails("order_details_expo", trackOrderStatus)
        }
    }

    /**
     * 统计抢单详情曝光
     */
    fun trackGrabOrderDetails() {
        // Nothing here sets this flag back to true, so the grab exposure is sent at most once per
        // instance.
        if (grabDetailTracked) {
            grabDetailTracked = false
            GrabOrderTrack().apply {
                pageName = (AccountManager.getDriverId() == orderDetail?.driverId).getOrderRoleType()
                eventName = "order_details_expo"
                orderDisplayId = "司机抢单"
            }.run {
                OrderTrackAPI.trackGrabOrderDetails(this)
            }
        }
    }

    /**
     * 统计抢单详情点击
     */
    fun trackGrabOrderDetailClick(moduleName: String?) {
        // Click events are not deduplicated; orderStatus holds the business type string.
        GrabOrderTrack().apply {
            eventName = "order_details_click"
            this.moduleName = moduleName
            orderStatus = OrderStatus.getBusinessTypeString(orderDetail?.businessType)
        }.run {
            OrderTrackAPI.trackGrabOrderDetailClick(this)
        }
    }

    /**
     * remark carries the business type; moduleName and stayTime stay null unless passed.
     */
    fun trackOrderDetails(eventName: String, orderStatus: String, moduleName: String? = null, stayTime: String? = null) {
        val isSelf: Boolean = (AccountManager.getDriverId() == orderDetail?.driverId)
        val track = OrderTrack()
        track.eventName = eventName
        track.moduleName = moduleName
        track.stayTime = stayTime
        track.orderId = orderDetail?.freightNo ?: ""
        track.pageName = isSelf.getOrderRoleType()
        track.addressType = orderDetail.getRegionFreightType()
        track.remark = OrderStatus.getBusinessTypeString(orderDetail?.businessType)
        // For example, eventName "order_details_expo" with orderStatus "x" sends the status
        // derived from orderDetail and drops "x"; any other event name sends "x".
        if (eventName == "order_details_expo")
            track.orderStatus = orderDetail.getTrackOrderStatus()
        else
            track.orderStatus = orderStatus
        OrderTrackAPI.trackOrderDetails(track)
    }

    /**
     * 运单详情弹窗埋点
     * @param eventName String
     * @param popupName String
     * @param clickType String?
     */
    fun trackOrderDialPopup(eventName: String, orderStatus: String, popupName: String, clickType: String?) {
        // Unlike trackOrderDetails, this sets no remark, module or stay time.
        val isSelf: Boolean = (AccountManager.getDriverId() == orderDetail?.driverId)
        val track = OrderTrack()
        track.eventName = eventName
        track.popupName = popupName
        track.clickType = clickType
        track.orderId = orderDetail?.freightNo ?: ""
        track.orderStatus = orderStatus
        track.pageName = isSelf.getOrderRoleType()
        track.addressType = orderDetail.getRegionFreightType()
        OrderTrackAPI.trackOrderDetails(track)
    }

    /**
     * 运单详情tips弹窗埋点
     * @param eventName String
     * @param popupName String
     * @param clickType String?
     */
    fun trackOrderTipsPopup(eventName: String, orderStatus: String, popupName: String, clickType: String?, orderDisplayId: String?) {
        // No pageName is set, so the role is not recorded for tips popups.
        val track = OrderTrack()
        track.eventName = eventName
        track.popupName = popupName
        track.clickType = clickType
        track.orderDisplayId = orderDisplayId
        track.orderId = orderDetail?.freightNo ?: ""
        track.orderStatus = orderStatus
        track.addressType = orderDetail.getRegionFreightType()
        OrderTrackAPI.trackOrderDetails(track)
    }
}
