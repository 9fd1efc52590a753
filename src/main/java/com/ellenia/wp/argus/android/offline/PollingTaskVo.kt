/*
 * Holds an endpoint and bucket, a nullable offline-day limit and LogInfoDto entries.
 */
package com.ellenia.wp.argus.android.offline

data class PollingTaskVo(
    //endpoint
    val endPoint: String,
    //bucket
    val bucket: String,
    //支持的离线天数
    val supportOfflineDays: Int?,
    val logInfoDtos: List<LogInfoDto>,
)
