/*
 * Receives finished log lines for Argus; msg is already formatted and, for errors, carries the
 * stack trace.
 */
package com.ellenia.wp.foundation.log.impl;

import com.ellenia.wp.foundation.log.WPFLogLevel;
import com.ellenia.wp.foundation.log.WPFLogType;

/**
 * 提供给 Argus 层的日志写出 hook.
 */
public interface ArgusILogger {

    void write(WPFLogType logType, WPFLogLevel level, String tag, String msg);

}
