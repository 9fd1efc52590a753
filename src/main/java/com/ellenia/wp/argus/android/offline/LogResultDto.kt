/*
 * Task id and key stay fixed, while success and reason can be reassigned later.
 */
package com.ellenia.wp.argus.android.offline

data class LogResultDto(val taskId: Long, var success: Boolean, val key: String, var reason: String)
