/*
 * Reports home-page analytics through HllDataTracker as a stateless object. Each function builds
 * an event by name, attaches int or string properties, and calls track(). Most event names and
 * some labels are fixed constants. The news-click and take-order-popup functions add optional
 * properties only when they are non-null and non-empty. The popup function takes its event name
 * from the caller.
 */
package com.wellaria.zenverex.cdriver.home.page.main.track

import com.wellaria.driver.common.track.HllDataTracker

object HomeTrackAPI {

    /**
     * Long.toInt keeps only the low 32 bits, so a stay time above Int.MAX_VALUE wraps instead of
     * being clamped.
     */
    fun trackHomePageTP(stayTime: Long) {
        HllDataTracker.getInstance().build("driver_homepage_tp")
            .withInt("stay_time", stayTime.toInt())
            .track()
    }

    /**
     * 首页订单点击：
     * 订单id:"order_display_id"，订单状态:"order_status"，点击位置:"page_click"
     */
    fun trackHomePageOrderClick(orderId:String, orderStatus:String, pageClick:String){
        // All three values are passed through as given, with no empty check, unlike the optional
        // fields in the news click.
        HllDataTracker.getInstance().build("driver_homepage_order_click")
            .withString("order_display_id", orderId)
            .withString("order_status", orderStatus)
            .withString("page_click", pageClick)
            .track()
    }

    /**
     * >>> 单个订单曝光：
    "driver_homepage_order_expo"
    订单id:"order_display_id"，
    订单状态：order_status，
    曝光类型："exposure_type"
     */
    fun trackHomePageOrderExpo(orderId:String, orderStatus:String,exposureType:String){
        HllDataTracker.getInstance().build("driver_homepage_order_expo")
            .withString("order_display_id", orderId)
            .withString("order_status", orderStatus)
            .withString("exposure_type", exposureType)
            .track()
    }

    /**
     * >>> 招募项目曝光：
    event_name:"driver_homepage_recruit_expo"
    项目id:"recruit_project_id"，
    曝光类型："exposure_type"
     */
    fun trackHomePageRecruitExpo(recruitProjectId:String,exposureType:String){
        HllDataTracker.getInstance().build("driver_homepage_recruit_expo")
            .withString("recruit_project_id", recruitProjectId)
            .withString("exposure_type", exposureType)
            .track()
    }

    /**
     * 司机服务首页-招募项目点击 (司机首页_首页_招募项目点击)
     * 点击位置(module_name)
    项目id:"recruit_project_id"
     */
    fun trackHomePageRecruitClick(moduleName:String,recruitProjectId:String){
        HllDataTracker.getInstance().build("driver_homepage_recruit_click")
            .withString("module_name",moduleName)
            .withString("recruit_project_id", recruitProjectId)
            .track()
    }

    /**
     * 司机服务首页-新闻列表曝光 (司机首页_首页_新闻列表曝光)
     *  新闻id:"news_ids"
     */
    fun trackHomePageNewsExpo(newsIds:String){
        // All ids travel as one string property, so callers must join them into that single value
        // before calling.
        HllDataTracker.getInstance().build("driver_homepage_news_expo")
            .withString("news_ids", newsIds)
            .track()
    }

    /**
     * 司机服务首页-新闻点击 (司机首页_首页_新闻点击)
     * 点击位置: (module_name)
    新闻id:"news_id",
    新闻标题:"news_title"
     */
    fun trackHomePageNewsClick(moduleName:String,newsId:String?,newsTitle:String?){
        // The builder is kept in dc so optional fields can be added before sending. The return
        // values of the later withString calls are not used.
        val dc  = HllDataTracker.getInstance().build("driver_homepage_news_click")
            .withString("module_name", moduleName)
        // A null or empty id or title is left out of the event rather than sent as an empty value.
        if(!newsId.isNullOrEmpty()){
            dc.withString("news_id", newsId)
        }
        if(!newsTitle.isNullOrEmpty()){
            dc.withString("news_title",newsTitle)
        }
        dc.track()
    }

    /**
     * 抢单弹窗埋点，事件名由调用方传入
     * */
    fun trackTakeOrderPopup(eventName:String,pageFrom:String,popupName:String,orderId:String,buttonName:String?){
        // The event name comes from the caller, while the property keys stay fixed for every popup
        // event sent here.
        val dc = HllDataTracker.getInstance().build(eventName)
            .withString("page_from",pageFrom)
            .withString("popup_name",popupName)
            .withString("order_display_id",orderId)
            // The button name is attached only when present, so an exposure without a button click
            // can reuse this function.
            if(!buttonName.isNullOrEmpty()){
                dc.withString("button_name",buttonName)
            }
            dc.track()
    }

    /**
     * driver_homepage_order_hall_click
     * 抢单大厅点击
     * 首页_首页_抢单大厅点击
     * */
    fun trackDriverHomepageOrderHallClick(){
        // This and each function below send a fixed event with fixed label values and take no
        // arguments.
        HllDataTracker.getInstance().build("driver_homepage_order_hall_click")
            .withString("button_name","抢单大厅")
            .track()
    }

    /**
     * 首页_首页_完善资料提醒曝光 driver_homepage_fill_info_popup_expo
     */
    fun trackDriverHomepageFillInfoPopupExpo(){
        HllDataTracker.getInstance().build("driver_homepage_fill_info_popup_expo")
            .withString("popup_name","完善资料提醒")
            .track()
    }

    /**
     * 首页_首页_完善资料提醒点击 driver_homepage_fill_info_popup_click
     *  button_name:去完善
     */
    fun trackDriverHomepageFillInfoPopupClick(){
        HllDataTracker.getInstance().build("driver_homepage_fill_info_popup_click")
            .withString("button_name","去完善")
            .track()
    }

    /**
     * 首页_首页_司机培训考试曝光 driver_homepage_drivertraining_expo
     */
    fun trackDriverTrainingExpo(){
        HllDataTracker.getInstance().build("driver_homepage_drivertraining_expo")
            .withString("module_name","司机培训考试")
            .track()
    }

    /**
     * 首页_首页_司机培训考试点击 driver_homepage_drivertraining_click
     */
    fun trackDriverTrainingClick(){
        // The click event adds a fixed button label on top of the module name used by the matching
        // exposure event above.
        HllDataTracker.getInstance().build("driver_homepage_drivertraining_click")
            .withString("module_name","司机培训考试")
            .withString("button_name","立即参与")
            .track()
    }
}
