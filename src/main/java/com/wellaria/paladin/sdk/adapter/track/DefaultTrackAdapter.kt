/*
 * Implements TrackAdapter by logging each timing as "eventName:duration" and each exception as
 * "jsName:params" through PaladinLog.
 */
package com.wellaria.paladin.sdk.adapter.track

import com.wellaria.paladin.sdk.utils.PaladinLog

class DefaultTrackAdapter : TrackAdapter {
    override fun reportKeyName(eventName: String, duration: Float) {
        PaladinLog.info("$eventName:$duration")
    }

    override fun reportExceptionWithJSName(jsName: String, withKey: String, withErrorParams: String) {
        PaladinLog.info("$jsName:$withErrorParams")
    }
}
