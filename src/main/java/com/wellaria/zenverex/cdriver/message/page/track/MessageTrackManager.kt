/*
 * Reports one driver_information_expo exposure event for the message page through the shared
 * HllDataTracker.
 */
package com.wellaria.zenverex.cdriver.message.page.track

import com.wellaria.driver.common.track.HllDataTracker

object MessageTrackManager {
    fun driverInformationExpo() {
        HllDataTracker.getInstance()
            .build("driver_information_expo")
            .withString("page_name", "消息页")
            .track();
    }
}
