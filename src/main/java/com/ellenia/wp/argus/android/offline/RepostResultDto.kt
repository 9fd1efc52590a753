/*
 * Groups LogResultDto entries under the user, app and platform they belong to.
 */
package com.ellenia.wp.argus.android.offline

data class RepostResultDto(
    val userId: String,
    val appId: String,
    val platform: String,
    val logResults: List<LogResultDto>
)
