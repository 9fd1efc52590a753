/*
 * Sends order-list tracking events through the shared HllDataTracker instance. Each method builds
 * one TrackerData with a fixed event name, attaches its arguments as string properties under
 * snake_case keys, and submits it at once. The object keeps no state, so the methods can be called
 * in any order.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.track

import com.wellaria.driver.common.track.HllDataTracker

/**
 * 订单列表埋点
 */
object OrderListTrack {

    @JvmStatic
    fun myOrderTabClickTrack(moduleName: String){
        HllDataTracker.getInstance().track(HllDataTracker.TrackerData("my_order_tab_click")
            .withString("module_name",moduleName)
        )
    }

    @JvmStatic
    fun myOrderCardClickTrack(pageName: String,moduleName:String,orderDisplayId:String,orderStatus:String){
        HllDataTracker.getInstance().track(HllDataTracker.TrackerData("my_order_card_click")
            .withString("page_name",pageName)
            .withString("module_name",moduleName)
            .withString("order_display_id",orderDisplayId)
            .withString("order_status",orderStatus)
        )
    }
    @JvmStatic
    fun myOrderSlideTrack(pageName: String,clickType:String){
        HllDataTracker.getInstance().track(HllDataTracker.TrackerData("my_order_slide")
            .withString("page_name",pageName)
            .withString("click_type",clickType)
        )
    }
    @JvmStatic
    fun myOrderExpoTrack(pageName: String){
        HllDataTracker.getInstance().track(HllDataTracker.TrackerData("my_order_expo")
            .withString("page_name",pageName)
        )
    }
    @JvmStatic
    fun myOrderTpTrack(pageName:String,stayTime:String){
        // stayTime is sent as the caller gives it, with no unit conversion here.
        HllDataTracker.getInstance().track(HllDataTracker.TrackerData("my_order_tp")
            .withString("page_name",pageName)
            .withString("stay_time",stayTime)
        )
    }
}
