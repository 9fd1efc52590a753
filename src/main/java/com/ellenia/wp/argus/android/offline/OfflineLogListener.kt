package com.ellenia.wp.argus.android.offline

/**
 * Receives offline log output at five levels, each with a tag.
 */
interface OfflineLogListener {
    fun onInfo(tag: String, message: String)

    fun onWarn(tag: String, message: String)

    fun onError(tag: String, message: String)

    fun onDebug(tag: String, message: String)

    fun onVerbose(tag: String, message: String)
}
