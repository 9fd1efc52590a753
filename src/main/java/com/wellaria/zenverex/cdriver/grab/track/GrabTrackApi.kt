/*
 * Builds home-page analytics events for the grab-order hall, the project recruitment tab, the
 * in-progress tab and the order assistant half page, and sends them through the HllDataTracker
 * singleton. Each method names an event, attaches string or int properties, then calls track().
 * Some properties are read from AccountManager and DateUtils at call time. The only shared state
 * is the flag guarding trackGrabOrderExpo. trackHomePageClick has two overloads that send
 * different event names.
 */
package com.wellaria.zenverex.cdriver.grab.track

import com.wellaria.driver.common.track.HllDataTracker
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.grab.data.response.GrabOrderResponse
import java.util.concurrent.atomic.AtomicBoolean

object GrabTrackApi {

    /**
     * 一进入首页，只有一次的数据埋点上报标记位
     */
    private var grabOrderExpoSent = AtomicBoolean(false)

    fun trackProjectRecruitmentExpo() {
        HllDataTracker.getInstance().build("driver_homepage_project_recruitment_expo")
            .withString("page_name", "项目招募")
            .track()
    }

    fun trackProcessingExpo() {
        HllDataTracker.getInstance().build("driver_homepage_processing_expo").withString("page_name", "首页_进行中").track();
    }

    /**
     * 首页点击自定义上报
     * @param type 上报点击类型  0抢单大厅 1项目招募 2进行中
     */
    fun trackHomePageClick(type: Int) {
        // Types 0, 1 and 2 map to the three tab labels; any other value, such as 5, is sent as
        // "Unknown".
        val str = when (type) {
            0 -> "抢单大厅"
            1 -> "项目招募"
            2 -> "进行中"
            else -> "Unknown"
        }
        HllDataTracker.getInstance().build("driver_homepage_click").withString("top_tab", str).track();
    }

    /**
     * 进行中页面，tab点击的自定义上报
     * @param type 上报点击类型  0待完成 1待结算
     */
    fun trackProcessingClick(type: Int) {
        // Any value other than 0 or 1 sends an empty tab_name, unlike trackHomePageClick, which
        // sends "Unknown".
        val str = when (type) {
            0 -> "待完成"
            1 -> "待结算"
            else -> ""
        }
        HllDataTracker.getInstance().build("driver_homepage_processing_click").withString("tab_name", str).track();
    }

    /**
     * 一进入首页，只有一次的数据埋点上报
     *
     * @param certified 是否已认证
     * @param contractSigned 是否已签约
     * @param hasOrder 是否有订单
     */
    fun trackGrabOrderExpo(
        certified: Boolean = false,
        contractSigned: Boolean = false,
        hasOrder: Boolean = false
    ) {
        // compareAndSet flips false to true atomically, so if several threads call at once only
        // one sends. Every later call does nothing, even when its arguments differ.
        if (grabOrderExpoSent.compareAndSet(false, true)) {
            // A null switch object or field is not equal to 1, so it is reported with the
            // not-enabled labels. listen_status and button_name both come from this one value.
            val switchStatus = AccountManager.getListenAutoGrabSwitch()?.listenOrderSwitch
            val assistantSwitch = AccountManager.getAssistantSwitch()
            val switchStatusString = if (switchStatus == 1) "已开启" else "未开启"
            val buttonNameString = if (switchStatus == 1) "接单助手" else "开启听单"
            // Is_there_order_assistant is sent as an int, 1 or 0, while the other properties are
            // strings.
            HllDataTracker.getInstance().build("driver_homepage_graborder_expo")
                .withString("page_name", "首页_抢单大厅")
                .withString("contract_status", if (contractSigned) "已签约" else "未签约")
                .withString("certification_status", if (certified) "已认证" else "未认证")
                .withString("order_status", if (hasOrder) "有单" else "无单")
                .withString("listen_status", switchStatusString)
                .withString("button_name", buttonNameString)
                .withInt("Is_there_order_assistant", if (assistantSwitch) 1 else 0)
                .track()
        }
    }

    /**
     * 接单助手半页曝光上报
     */
    fun trackOrderAssistantExpo() {
        HllDataTracker.getInstance().build("driver_order_assistant_halfpage_expo")
            .withString("page_name", "首页_抢单大厅")
            .withString("page_type", "半页")
            .track()
    }

    /**
     * 首页曝光抢单列表上报
     */
    fun trackGrabOrderListExpo(grabOrder: GrabOrderResponse) {
        // If any of these fields is null, the string templates send the text "null". order_price
        // sends driverAmountFen as it is, with no conversion.
        HllDataTracker.getInstance().build("driver_homepage_graborder_list_expo")
            .withString("page_from", "首页_抢单大厅")
            .withString("module_name", "抢单列表")
            .withString("order_display_id", "${grabOrder.businessOrderNo}")
            .withString("pickup_distance", "${grabOrder.cachePickupPlaceDistance}")
            .withString("full_distance", "${grabOrder.fullPathDistance}")
            .withString("order_price", "${grabOrder.driverAmountFen}")
            .withString("order_type", OrderStatus.getBusinessTypeString(grabOrder.businessType))
            .track()
    }

    /**
     * 首页点击抢单列表上报
     */
    fun trackGrabOrderListClick(grabOrder: GrabOrderResponse) {
        // The properties are the same as in trackGrabOrderListExpo and only the event name
        // differs, so keep the two in step.
        HllDataTracker.getInstance().build("driver_homepage_graborder_list_click")
            .withString("page_from", "首页_抢单大厅")
            .withString("module_name", "抢单列表")
            .withString("order_display_id", "${grabOrder.businessOrderNo}")
            .withString("pickup_distance", "${grabOrder.cachePickupPlaceDistance}")
            .withString("full_distance", "${grabOrder.fullPathDistance}")
            .withString("order_price", "${grabOrder.driverAmountFen}")
            .withString("order_type", OrderStatus.getBusinessTypeString(grabOrder.businessType))
            .track()
    }

    /**
     * @param buttonName  点击按钮名称
     * @param orderHelperIsOpen 是否开启了接单助手
     */
    fun trackHomePageClick(
        listenOrderStatus: Int,
        buttonName: String,
        orderHelperIsOpen: Boolean
    ) {
        // Unlike trackGrabOrderExpo, the caller supplies the listen status. A value of 1 maps to
        // the enabled label, and any other value, such as 0, maps to the not-enabled one.
        val switchStatusString = if (listenOrderStatus == 1) "已开启" else "未开启"
        HllDataTracker.getInstance().build("driver_homepage_graborder_click")
            .withString("listen_status", switchStatusString)
            .withString("button_name", buttonName)
            .withInt("Is_there_order_assistant", if (orderHelperIsOpen) 1 else 0)
            .withString("driver_id", AccountManager.getDriverId())
            .withString("click_time", DateUtils.nowFormat())
            .track()
    }

    /**
     * 接单助手开关点击上报
     *  @param switchType 开关类型  1自动抢单 2不自动抢跨城单
     *  @param switchStatus 开启/关闭状态
     */
    fun trackOrderAssistantClick(switchType: Int, switchStatus: Boolean) {
        // A switchType other than 1 or 2 sends an empty switch_type.
        val switchTypeString = when (switchType) {
            1 -> "自动抢单"
            2 -> "不自动抢跨城单"
            else -> ""
        }
        // driver_id and click_time are read when the method is called, so they reflect the moment
        // of the click.
        HllDataTracker.getInstance().build("driver_order_assistant_halfpage_click")
            .withString("page_name", "首页_抢单大厅")
            .withString("page_type", "半页")
            .withString("switch_type", switchTypeString)
            .withString("switch_status", if (switchStatus) "开启" else "关闭")
            .withString("driver_id", AccountManager.getDriverId())
            .withString("click_time", DateUtils.nowFormat())
            .track()
    }
}
