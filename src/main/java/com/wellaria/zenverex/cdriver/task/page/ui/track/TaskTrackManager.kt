/*
 * Sends analytics events for the task page through HllDataTracker. Each method builds one named
 * event, attaches fixed or passed-in string fields and fires it with track(). The methods keep no
 * state and can be called in any order.
 */
package com.wellaria.zenverex.cdriver.task.page.ui.track

import com.wellaria.driver.common.track.HllDataTracker

object TaskTrackManager {
    fun driverTaskExpo() {
        HllDataTracker.getInstance()
            .build("driver_task_expo")
            .withString("page_name", "任务页")
            .track()
    }

    /**
     * moduleName and pageFrom are sent unchanged as module_name and page_from.
     */
    fun driverHomepagePlatformServiceExpo(moduleName: String, pageFrom: String) {
        HllDataTracker.getInstance()
            .build("driver_homepage_platformservice_expo")
            .withString("module_name", moduleName)
            .withString("page_from", pageFrom)
            .track()
    }

    fun driverHomepagePlatformserviceClick(buttonName: String, pageFrom: String) {
        HllDataTracker.getInstance()
            .build("driver_homepage_platformservice_click")
            .withString("button_name", buttonName)
            .withString("page_from", pageFrom)
            .track()
    }

    fun trackDriverTrainingExpo() {
        HllDataTracker.getInstance()
            .build("driver_homepage_drivertraining_expo")
            .withString("module_name", "司机培训考试")
            .track()
    }
    /**
     * The click event repeats the exposure event's fixed module name and adds a fixed button name.
     */
    fun trackDriverTrainingClick() {
        HllDataTracker.getInstance()
            .build("driver_homepage_drivertraining_click")
            .withString("module_name", "司机培训考试")
            .withString("button_name", "立即参与")
            .track()
    }

    fun trackActivityCardExpo(activityId: String, activityStatus: String) {
        HllDataTracker.getInstance()
            .build("activity_card_expo")
            .withString("activity_id", activityId)
            .withString("activity_status", activityStatus)
            .track()
    }

    /**
     * Called from the activity card's action click with the activity id and a status label already
     * mapped from its numeric code.
     */
    fun trackActivityCardClick(activityId: String, activityStatus: String) {
        HllDataTracker.getInstance()
            .build("activity_card_click")
            .withString("activity_id", activityId)
            .withString("activity_status", activityStatus)
            .track()
    }

}
