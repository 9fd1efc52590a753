/*
 * Receives timed event durations and JSON-encoded JS exception reports.
 */
package com.wellaria.paladin.sdk.adapter.track

interface TrackAdapter {
    fun reportKeyName(eventName: String, duration: Float)

    fun reportExceptionWithJSName(jsName: String, withKey: String, withErrorParams: String)
}
