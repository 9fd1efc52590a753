/*
 * Sends internal messages to Android logcat, tagged with the name of Argus's class, at info, warn
 * and error levels.
 */
package com.ellenia.wp.argus.android.utilities

import android.util.Log
import com.ellenia.wp.argus.android.Argus

internal class InternalLoggerAndroid : InternalLogger {
    private val tag = Argus.javaClass.name

    /**
     * Debug messages are dropped.
     */
    override fun debug(msg: String) {

    }

    override fun info(msg: String) {
        Log.i(tag, msg)
    }

    override fun warn(msg: String) {
        Log.w(tag, msg)
    }

    override fun error(msg: String, e: Throwable?) {
        Log.e(tag, msg, e)
    }

}
