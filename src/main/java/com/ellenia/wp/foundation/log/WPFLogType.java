package com.ellenia.wp.foundation.log;

/**
 * Where a Foundation log line goes besides the console: the online (uploaded) or offline (kept on
 * the device) log.
 */
public enum WPFLogType {
    ONLINE, OFFLINE
}
