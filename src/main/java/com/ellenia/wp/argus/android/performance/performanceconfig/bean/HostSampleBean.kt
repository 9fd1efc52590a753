package com.ellenia.wp.argus.android.performance.performanceconfig.bean

import java.io.Serializable

/**
 * Description:采样配置实体（host与采样率）
 */

data class HostSampleBean(
    var host: String? = "",
    var sampleRate: Int? = 0,
) : Serializable {
}
