package com.ellenia.wp.argus.android.utilities

/**
 * Sink for the library's own diagnostics; error's throwable defaults to null.
 */
interface InternalLogger {
    fun debug(msg: String)
    fun info(msg: String)
    fun warn(msg: String)
    fun error(msg: String, e: Throwable? = null)

    /** A plain line, or an error when a throwable comes with it. */
    fun log(msg: String, e: Throwable? = null) = if (e == null) info(msg) else error(msg, e)
}
