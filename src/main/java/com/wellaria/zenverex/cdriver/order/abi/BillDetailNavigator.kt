/*
 * Builds intents or ARouter requests for the order module's screens and starts them; no result
 * comes back to the caller. Every screen opened by class goes through start, and the order screens
 * share one extras layout from orderExtras. The nested GoodsRecordNavigator holds the order-detail
 * entry points, and openOrderDetail and openSpecialOrderDetail here forward to it. Its push
 * variants wrap the start in try/catch and report the outcome through onSuccess or onFail.
 */
package com.wellaria.zenverex.cdriver.order.abi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity
import com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity
import com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity
import com.wellaria.zenverex.cdriver.order.page.ui.bill.BillDetailRouter
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOperateRecordActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.ControlOrderDetailActivity
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity

/**
 * 订单模块页面跳转: opens the order, field-control order, goods record, clock-in record and bill
 * screens. Screens without a route are started by class; bills go through their ARouter paths.
 */
object BillDetailNavigator {

    /** 货物录入 / 修改录入 (PointLoadingActivity) */
    fun launch(
        pageType: Int?, pointUp: Int?, orderBusiness: Int?, orderLoadingType: Int?, pointType: Int?,
        hasDetailedAddr: Int?, pointNo: String?, orderNo: String?, trackOrderStatus: String?,
        extendService: String?
    ) {
        // Null arguments get defaults: page type 1, point type 2, and -1 for the other ints. For
        // example, launch with every argument null sends loading_page_type 1, point_type 2 and
        // point_up -1. The order number travels under freightNo.
        start(PointLoadingActivity::class.java, null, Bundle().apply {
            putInt("loading_page_type", pageType ?: 1)
            putInt("point_up", pointUp ?: -1)
            putInt("business_type", orderBusiness ?: -1)
            putInt("loading_type", orderLoadingType ?: -1)
            putInt("point_type", pointType ?: 2)
            putInt("has_detailed_address", hasDetailedAddr ?: -1)
            putString("point_no", pointNo)
            putString("freightNo", orderNo)
            putString("freight_status", trackOrderStatus)
            putString("extendService", extendService)
        })
    }

    /** 管控订单操作指引 (type 1) / 操作记录 (type 2, with the point flow JSON) */
    fun goodsRecord(type: Int, json: String? = null, useTime: String? = null) {
        // json and useTime may be null. putString then stores a null, which reads back the same as
        // a missing key.
        start(ControlOperateRecordActivity::class.java, null, Bundle().apply {
            putInt("_key_control_operate_type", type)
            putString("_key_control_operate_record", json)
            putString("_key_control_operate_use_time", useTime)
        })
    }

    /** 货物详情: type 0 load record, 1 unload record */
    fun openGoodsRecord(type: Int, pointNo: String?, orderStatus: String?, ownOrder: Boolean?, regionFreight: Int?) {
        start(PointDetailsActivity::class.java, null, Bundle().apply {
            putInt("loading_type", type)
            putString("point_no", pointNo)
            putString("freight_status", orderStatus)
            // A null ownOrder counts as the driver's own order. A null regionFreight becomes -1
            // under has_detailed_address.
            putBoolean("is_own_order", ownOrder ?: true)
            putInt("has_detailed_address", regionFreight ?: -1)
        })
    }

    /** 打卡记录 */
    fun openClockRecord(freightNo: String?, orderStatus: String?, ownOrder: Boolean?) {
        start(PointRecordActivity::class.java, null, Bundle().apply {
            putString("freightNo", freightNo)
            putString("freight_status", orderStatus)
            putBoolean("is_own_order", ownOrder ?: true)
        })
    }

    /** 待提交的账单: the confirm page */
    fun openBillSubmit(freightNo: String?) {
        // Both bill pages get the freight number under event_waybill_id. The path string must
        // match the route registered for the target screen.
        ARouter.getInstance().build("/Order/ConfirmBillActivity")
            .withString("event_waybill_id", freightNo)
            .navigation()
    }

    /** 账单详情; with an empty bill id the order itself is opened (after a grab succeeds). */
    fun openBillDetail(freightNo: String?) {
        ARouter.getInstance().build("/Order/BillDetailActivity")
            .withString("event_waybill_id", freightNo)
            .navigation()
    }

    /**
     * This overload takes an order number and routes through navigate.
     */
    fun openBillDetail(billId: String?, orderNo: String?) = navigate(billId, orderNo)

    fun navigate(billId: String?, orderNo: String?) {
        // Null and empty bill ids both count as no bill. navigate("", "F1") opens the order detail
        // with an empty freight number and F1 as the fulfilment number. navigate("B7", "F1") opens
        // bill B7 and ignores F1.
        if (billId.isNullOrEmpty()) {
            openOrderDetail("", orderNo)
        } else {
            openBillDetail(billId)
        }
    }

    fun openOrderDetail(freightNo: String?, fulfillmentNo: String?) =
        GoodsRecordNavigator.openOrderDetail(freightNo, fulfillmentNo)

    fun openSpecialOrderDetail(freightNo: String?, fulfillmentNo: String?) =
        GoodsRecordNavigator.openSpecialOrderDetail(freightNo, fulfillmentNo)

    private fun start(target: Class<out Activity>, context: Context?, extras: Bundle) {
        val from = context ?: ApplicationUtils.getApplicationContext()
        val intent = Intent(from, target).putExtras(extras)
        // Android throws when an activity is started from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK. That covers the application context used when context is null.
        if (from !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startActivity(intent)
    }

    /**
     * All order-detail screens read these three keys. fromPush defaults to false, and only open
     * passes true.
     */
    private fun orderExtras(freightNo: String?, fulfillmentNo: String?, fromPush: Boolean = false) = Bundle().apply {
        putString("_key_freight_no", freightNo)
        putString("_key_fulfillment_no", fulfillmentNo)
        putBoolean("IS_FROM_PUSH", fromPush)
    }

    /** The order screens as the home page, pushes and bills open them. */
    object GoodsRecordNavigator {

        @JvmStatic
        fun openOrderDetail(freightNo: String?, fulfillmentNo: String?) {
            start(OrderDetailActivity::class.java, null, orderExtras(freightNo, fulfillmentNo))
        }

        @JvmStatic
        fun openOrderDetail(freightNo: String?, context: Context?) {
            // This overload has no fulfilment number, so it sends an empty string, not null. It
            // starts from the given context when there is one.
            start(OrderDetailActivity::class.java, context, orderExtras(freightNo, ""))
        }

        /** 管控订单 (business type 12) */
        @JvmStatic
        fun openSpecialOrderDetail(freightNo: String?, fulfillmentNo: String?) {
            start(ControlOrderDetailActivity::class.java, null, orderExtras(freightNo, fulfillmentNo))
        }

        /**
         * Business orders open the same control-order screen as special orders.
         */
        @JvmStatic
        fun openBusinessOrderDetail(freightNo: String?, fulfillmentNo: String?) =
            openSpecialOrderDetail(freightNo, fulfillmentNo)

        @JvmStatic
        fun openGrabOrderHall() {
            start(GrabOrderHallActivity::class.java, null, Bundle())
        }

        /** From a push: the order detail, whose back also opens the home page. */
        @JvmStatic
        fun openGoodsRecord(freightNo: String?, fulfillmentNo: String?, context: Context?, onSuccess: () -> Unit, onFail: () -> Unit) {
            // Unlike the non-push openers, this one marks the extras as coming from a push and
            // reports the outcome.
            open(OrderDetailActivity::class.java, freightNo, fulfillmentNo, context, onSuccess, onFail)
        }

        @JvmStatic
        fun openGoodsRecordForBusinessType12(freightNo: String?, fulfillmentNo: String?, context: Context?, onSuccess: () -> Unit, onFail: () -> Unit) {
            open(ControlOrderDetailActivity::class.java, freightNo, fulfillmentNo, context, onSuccess, onFail)
        }

        /** From a push: fetches the bill and opens the confirm or the detail page. */
        @JvmStatic
        fun openBillDetail(waybillId: String, context: Context, onSuccess: () -> Unit, onFail: () -> Unit) {
            // A new BillDetailRouter is made for each call, and it receives both callbacks, so it
            // decides when either of them runs.
            BillDetailRouter().dispatchBillDetail(waybillId, context, onSuccess, onFail)
        }

        private fun open(target: Class<out Activity>, freightNo: String?, fulfillmentNo: String?, context: Context?, onSuccess: () -> Unit, onFail: () -> Unit) {
            try {
                // onSuccess runs only after startActivity returns. A RuntimeException from start,
                // such as ActivityNotFoundException, skips onSuccess and calls onFail. A
                // RuntimeException thrown by onSuccess itself is also caught and leads to onFail.
                start(target, context, orderExtras(freightNo, fulfillmentNo, true))
                onSuccess()
            } catch (e: RuntimeException) {
                onFail()
            }
        }
    }
}
