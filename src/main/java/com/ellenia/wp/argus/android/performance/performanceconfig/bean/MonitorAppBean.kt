/*
 * Holds one app's monitoring settings: nullable sample rates, app codes, a HostSampleBean list and
 * timestamps kept as strings.
 */
package com.ellenia.wp.argus.android.performance.performanceconfig.bean

import java.io.Serializable

/**
 * Every property is a nullable var with no default, so callers pass all fourteen values and check
 * each for null.
 */
data class MonitorAppBean(
    var networkSampleRate: Int?,
    var pageSampleRate: Int?,
    var launchSampleRate: Int?,
    var id: Int?,
    var appName: String?,
    var appClassify: String?,
    var androidAppCode: String?,
    var androidSampleRate: Int?,
    var hostSampleRate: MutableList<HostSampleBean>?,
    var iosAppCode: String?,
    var iosSampleRate: String?,
    var isDeleted: Int?,
    var updatedAt: String?,
    var createdAt: String?
) : Serializable
