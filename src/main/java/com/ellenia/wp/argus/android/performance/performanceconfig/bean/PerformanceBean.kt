/*
 * Groups one MonitorAppBean with a MetricBean list and a string list named offlineConfig, each
 * nullable.
 */
package com.ellenia.wp.argus.android.performance.performanceconfig.bean

import java.io.Serializable

data class PerformanceBean(
    var monitorAppMap: MonitorAppBean?,
    var metricLists: MutableList<MetricBean>?,
    var offlineConfig: MutableList<String>?
) : Serializable
