/*
 * Prints each LogRecord to Android Logcat with the Log method matching its level; the formatter
 * passed to LogHandler is an empty object that publish never uses.
 */
package com.ellenia.wp.argus.android.handler

import android.util.Log
import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.logger.LogRecord

/**
 * A log handler which prints messages to the Android LogCat.
 */
internal class ConsoleLogHandler(
    private val tag: String
) : LogHandler<Any>(
    formatter = object : Formatter<Any> {}
) {
    override fun publish(record: LogRecord) {
        // Joins both tags, so tag "net" and record tag "http" give "[net:http]".
        val printTag = "[$tag:${record.tag}]"

        // Any level not listed below reaches else and prints nothing.
        when (record.level) {
            Level.VERBOSE -> Log.v(printTag, record.toString())
            Level.DEBUG -> Log.d(printTag, record.toString())
            Level.INFO -> Log.i(printTag, record.toString())
            Level.WARN -> Log.w(printTag, record.toString())
            Level.ERROR -> Log.e(printTag, record.toString())
            else -> Unit
        }
    }
}
