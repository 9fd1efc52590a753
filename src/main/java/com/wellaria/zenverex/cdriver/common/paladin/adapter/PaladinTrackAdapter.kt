/*
 * Passes Paladin SDK tracking to app monitoring: exception reports go to the online logger without
 * jsName, and timed events go to HllMonitorHelper with their duration.
 */
package com.wellaria.zenverex.cdriver.common.paladin.adapter

import com.wellaria.driver.common.monitor.HllMonitorHelper
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.paladin.sdk.adapter.track.TrackAdapter

class PaladinTrackAdapter : TrackAdapter {
    override fun reportExceptionWithJSName(
        jsName: String,
        withKey: String,
        withErrorParams: String
    ) {
        LogUtils.onlineLogger().error(withKey, withErrorParams)
    }

    override fun reportKeyName(eventName: String, duration: Float) {
        HllMonitorHelper.summary(eventName, duration)
    }
}
