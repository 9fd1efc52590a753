package com.ellenia.wp.argus.android.utilities

/**
 * Sink for the library's own diagnostics; error's throwable defaults to null.
 */
internal interface InternalLogger {
    fun debug(msg: String)
    fun info(msg: String)
    fun warn(msg: String)
    fun error(msg: String, e: Throwable? = null)
}
