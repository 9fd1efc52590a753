package com.ellenia.wp.foundation.log;

/**
 * Level of a Foundation log line.
 */
public enum WPFLogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
