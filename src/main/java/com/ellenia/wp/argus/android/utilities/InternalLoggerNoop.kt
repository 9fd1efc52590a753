/*
 * Implements InternalLogger with every method empty, so all messages are discarded.
 */
package com.ellenia.wp.argus.android.utilities

internal object InternalLoggerNoop : InternalLogger {
    override fun debug(msg: String) {
    }

    override fun info(msg: String) {
    }

    override fun warn(msg: String) {
    }

    override fun error(msg: String, e: Throwable?) {
    }
}
