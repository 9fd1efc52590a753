/*
 * Reports analytics events for order details, bills, the order hall, the navigation choice popup,
 * order tips, contacting the user and more operations. Every method gets the tracker singleton,
 * builds an event by name, attaches string or long attributes as key-value pairs, and calls
 * track() to send it. The object holds no state, so calls are independent and can be made in any
 * order. Methods that take a track object or a response send nothing when it is null, and
 * trackOrderDetails attaches its optional attributes only when they have a value.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.track

import com.wellaria.driver.common.track.HllDataTracker
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.isLoading

object OrderTrackAPI {

    fun trackGrabOrderDetails(track: GrabOrderTrack?) {
        // A null track sends nothing; otherwise the event name and attribute values are read from
        // the track object, which run makes the receiver.
        track?.run {
            HllDataTracker.getInstance().build(eventName)
                .withString("page_click", moduleName)
                .withString("order_role_type", pageName)
                .withString("order_allocation_type", orderDisplayId)
                .track()
        }
    }

    fun trackGrabOrderDetailClick(track: GrabOrderTrack?) {
        // Uses the same null rule as trackGrabOrderDetails, but attaches only the module name and
        // order status.
        track?.run {
            HllDataTracker.getInstance().build(eventName)
                .withString("page_click", moduleName)
                .withString("order_type", orderStatus)
                .track()
        }
    }

    /**
     * 订单流程埋点，可选字段为空时不上报
     */
    fun trackOrderDetails(track: OrderTrack?) {
        track?.run {
            // The order id, status and address type are attached on every call, even when they are
            // null; only the fields checked below are optional.
            val builder = HllDataTracker.getInstance().build(eventName)
                .withString("order_display_id", orderId)
                .withString("order_status", orderStatus)
                .withString("order_address_type", addressType)

            // Each optional field is attached only when it is neither null nor empty, so an empty
            // value leaves its key out of the event instead of sending a blank attribute.
            if (!moduleName.isNullOrEmpty()) {
                builder.withString("page_click", moduleName)
            }
            if (!stayTime.isNullOrEmpty()) {
                builder.withString("address_name", stayTime)
            }
            if (!orderDisplayId.isNullOrEmpty()) {
                builder.withString("fence_tips_type", orderDisplayId)
            }
            if (!clickType.isNullOrEmpty()) {
                builder.withString("button_name", clickType)
            }
            if (!popupName.isNullOrEmpty()) {
                builder.withString("popup_name", popupName)
            }
            if (!pageName.isNullOrEmpty()) {
                builder.withString("order_role_type", pageName)
            }
            if (!remark.isNullOrEmpty()) {
                builder.withString("order_type", remark)
            }
            builder.track()
        }
    }

    /**
     * 账单列表页曝光
     *
     * @param billTypeName 账单标签名
     */
    @JvmStatic
    fun trackBillListExpo(billTypeName: String) {
        HllDataTracker.getInstance()
            .build("my_bill_list_expo")
            .withString("module_name", billTypeName)
            .track()
    }

    /**
     * 账单列表页点击
     *
     * @param pageClick      点击事件
     * @param orderDisplayId 订单号
     * @param billStatus     账单状态名
     */
    @JvmStatic
    fun trackBillListClick(pageClick: String?, orderDisplayId: String?, billStatus: String?) {
        HllDataTracker.getInstance()
            .build("my_bill_list_click")
            .withString("page_click", pageClick)
            .withString("order_display_id", orderDisplayId)
            .withString("bill_status", billStatus)
            .track()
    }

    /**
     * 账单详情页曝光
     *
     * @param billTypeName   账单标签
     * @param orderDisplayId 订单号
     */
    @JvmStatic
    fun trackBillDetailExpo(billTypeName: String, orderDisplayId: String?) {
        HllDataTracker.getInstance()
            .build("my_bill_details_expo")
            .withString("page_name", billTypeName)
            .withString("order_display_id", orderDisplayId)
            .track()
    }

    /**
     * 账单详情页页面点击
     *
     * @param orderDisplayId 订单号
     * @param billTypeName   账单标签
     * @param pageClick      点击事件
     */
    @JvmStatic
    fun trackBillDetailClick(billTypeName: String, pageClick: String?, orderDisplayId: String?) {
        HllDataTracker.getInstance()
            .build("my_bill_details_click")
            .withString("page_name", billTypeName)
            .withString("page_click", pageClick)
            .withString("order_display_id", orderDisplayId)
            .track()
    }

    /**
     * 账单详情页停留时长
     *
     * @param billTypeName 账单标签
     * @param stayTime     停留时长
     */
    @JvmStatic
    fun trackBillDetailTp(billTypeName: String, stayTime: Long) {
        // Stay time goes out as a long through withLong rather than as a string, in whatever unit
        // the caller measured.
        HllDataTracker.getInstance()
            .build("my_bill_details_tp")
            .withString("page_name", billTypeName)
            .withLong("stay_time", stayTime)
            .track()
    }

    @JvmStatic
    fun trackBillSettlementDocClick() {
        // Reuses the bill list click event name with a fixed page_click value and no order id or
        // bill status, so it arrives as the same event as trackBillListClick with those keys
        // absent.
        HllDataTracker.getInstance()
            .build("my_bill_list_click")
            .withString("page_click", "结算说明")
            .track()
    }

    /**
     * 抢单大厅
     */

    fun trackDriverOrderHallPageExpo() {
        // Sends a fixed page name and takes no arguments; without @JvmStatic, Java callers reach
        // it through the object's INSTANCE.
        HllDataTracker.getInstance().build("driver_order_hall_page_expo")
            .withString("page_name", "抢单大厅")
            .track()
    }

    @JvmStatic
    fun trackDriverOrderHallPageClick(buttonName: String) {
        HllDataTracker.getInstance().build("driver_order_hall_page_click")
            .withString("button_name", buttonName)
            .track()
    }

    fun driverSeachChoosePopupExpo(response: OrderDetailInfoResponse?) {
        // A null response sends nothing. regionFreight equal to 1 picks the first delivery model
        // label, and any other value, such as 0, 2 or null, picks the second; the point type comes
        // from the response's isLoading extension.
        if (response == null) return
        HllDataTracker.getInstance().build("driver_seach_choose_popup_expo")
            .withString(
                "delivery_model",
                if (response?.regionFreight == 1) "区域配送" else "点位配送"
            )
            .withString("point_type", if (response.isLoading()) "装货点" else "卸货点")
            .withString("popup_name", "导航选择弹窗")
            .track()
    }

    /**
     * popupName defaults to the popup name sent by driverSeachChoosePopupExpo, so a click on that
     * popup needs only buttonName, while another popup can pass its own name.
     */
    fun driverSeachChoosePopupClick(
        response: OrderDetailInfoResponse?,
        popupName: String = "导航选择弹窗",
        buttonName: String,
    ) {
        // Applies the same null check and label choices as the exposure method, then adds the
        // clicked button name.
        if (response == null) return
        HllDataTracker.getInstance().build("driver_seach_choose_popup_click")
            .withString(
                "delivery_model",
                if (response?.regionFreight == 1) "区域配送" else "点位配送"
            )
            .withString("point_type", if (response.isLoading()) "装货点" else "卸货点")
            .withString("popup_name", popupName)
            .withString("button_name", buttonName)
            .track()
    }

    fun trackDriverOrderTipToastExpo() {
        // The toast and the two popup methods below all send the same fixed page name; toast_name
        // or popup_name tells the prompts apart.
        HllDataTracker.getInstance().build("driver_order_tiptoast_expo")
            .withString("page_name", "开始做单页")
            .withString("toast_name", "做单提醒")
            .track()
    }

    fun trackDriverOrderTipPopupExpo(popupName: String) {
        HllDataTracker.getInstance().build("driver_order_tippopup_expo")
            .withString("page_name", "开始做单页")
            .withString("popup_name", popupName)
            .track()
    }

    fun trackDriverOrderTipPopupClick(popupName: String, buttonName: String) {
        HllDataTracker.getInstance().build("driver_order_tippopup_click")
            .withString("page_name", "开始做单页")
            .withString("popup_name", popupName)
            .withString("button_name", buttonName)
            .track()
    }

    fun driverContactUserHalfPageClick(buttonType: Int, dialType: Int) {
        // Each code is compared with 1: buttonType 1 gives the first button label and any other
        // value, for example 2, gives the second; dialType follows the same rule for its two
        // contact labels.
        HllDataTracker.getInstance().build("driver_driver_contacts_user_halfpage_click")
            .withString("page_name", "司机联系用户半页")
            .withString("button_name", if (buttonType == 1) "拨打按钮" else "电话icon")
            .withString("dial_type", if (dialType == 1) "推荐联系人" else "其它联系人")
            .track()
    }

    fun driverContactUserPopupClick() {
        // All attributes are fixed, so this event carries no data from the call.
        HllDataTracker.getInstance().build("driver_driver_contacts_user_popup_click")
            .withString("popup_name", "司机联系用户弹窗")
            .withString("button_name", "立即呼叫")
            .track()
    }

    fun driverMoreOperationsOperations(pageFrom:String?,buttonName:String?,orderId:String?,orderType:String?) {
        // All four values are passed through unchanged, nulls included; unlike trackOrderDetails,
        // no attribute is skipped here.
        HllDataTracker.getInstance().build("driver_more_operations_operations")
            .withString("page_from", pageFrom)
            .withString("button_name", buttonName)
            .withString("order_id", orderId)
            .withString("order_type", orderType)
            .track()
    }
}
