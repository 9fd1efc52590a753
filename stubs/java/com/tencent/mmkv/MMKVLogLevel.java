/*
 * Stand-in for Tencent MMKV's log level (MMKV's storage is native code that cannot load on a JVM).
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
