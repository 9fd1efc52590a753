/*
 * Sends analytics events for the "mine" page and for platform-service items. Each method builds
 * one named event on the shared HllDataTracker instance, adds string fields and sends it at once.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.track

import com.wellaria.driver.common.track.HllDataTracker

object UcenterTrackManager {

    /** 我的页面PV */
    fun driverMyPageExpo(pageName: String, moduleName: String? = "") {
        // moduleName defaults to an empty string, but a caller may pass null explicitly.
        HllDataTracker.getInstance().build("driver_mypage_expo")
            .withString("page_name", pageName)
            .withString("module_name", moduleName)
            .track()
    }

    /** 我的页面上点击事件 */
    fun driverMyPageClick(pageName: String? = "我的页面", moduleName: String) {
        // When pageName is not given, it defaults to "我的页面".
        HllDataTracker.getInstance().build("driver_mypage_click")
            .withString("page_name", pageName)
            .withString("module_name", moduleName)
            .track()
    }


    /** 首页、汇总页-平台服务等Item曝光事件 */
    fun driverHomepagePlatformServiceExpo(moduleName: String, pageFrom: String) {
        HllDataTracker.getInstance().build("driver_homepage_platformservice_expo")
            .withString("module_name", moduleName)
            .withString("page_from", pageFrom)
            .track()
    }

}
