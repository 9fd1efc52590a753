package com.ellenia.wp.argus.android.handler

import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.logger.LogRecord

/**
 * LogHandler defines the interface for classes that publish [LogRecord]s.
 * [Formatter] used to encode [LogRecord].
 */
abstract class LogHandler<T>(
    protected val formatter: Formatter<T>
) {
    /**
     * Method used to publish a [LogRecord].
     */
    abstract fun publish(record: LogRecord)
}
