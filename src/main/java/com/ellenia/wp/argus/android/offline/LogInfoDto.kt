/*
 * Holds a task id, a log time and a log type, none reassignable.
 */
package com.ellenia.wp.argus.android.offline

data class LogInfoDto(val taskId: Long, val logTime: Long, val logType: String)
