/*
 * Every severity method accepts a null tag and a null message, so implementations must handle
 * both.
 */
package com.ellenia.wp.argus.android.online

/**
 * 提供核心模块的一些基础日志接口
 */
internal interface OnlineEventLogger {
    fun logVerbose(tag: String?, message: String?)
    fun logDebug(tag: String?, message: String?)
    fun logInfo(tag: String?, message: String?)
    fun logWarn(tag: String?, message: String?)
    fun logError(tag: String?, message: String?)
}
