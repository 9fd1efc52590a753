/*
 * Reports home-page bottom-tab clicks to HllDataTracker with the label of the tab.
 */
package com.wellaria.zenverex.cdriver.main.track

import com.wellaria.driver.common.track.HllDataTracker

object MainTrackApi {

    fun trackHomePageClick(index: Int) {
        // Index 0 to 3 picks a tab label; any other index, such as 5, sends Unknown.
        val tabName = when (index) {
            0 -> "首页"
            1 -> "任务"
            2 -> "消息"
            3 -> "我的"
            else -> "Unknown"
        }
        HllDataTracker.getInstance().build("driver_homepage_click")
            .withString("bottom_tab", tabName)
            .track()
    }
}
