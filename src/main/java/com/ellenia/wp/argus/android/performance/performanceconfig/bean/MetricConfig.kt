package com.ellenia.wp.argus.android.performance.performanceconfig.bean

import java.io.Serializable

/**
 * 指标配置
 */

data class MetricConfig(
    var maps: MutableMap<String, MetricBean>?,
    var sets: Set<String>?,
) : Serializable {
}
