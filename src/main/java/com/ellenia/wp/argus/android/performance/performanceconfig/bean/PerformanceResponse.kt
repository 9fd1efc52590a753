/*
 * Wraps a PerformanceBean payload with a numeric code and message, all nullable.
 */
package com.ellenia.wp.argus.android.performance.performanceconfig.bean

import java.io.Serializable

data class  PerformanceResponse(
    var code: Int?,
    var msg: String?,
    var data: PerformanceBean?
) : Serializable
