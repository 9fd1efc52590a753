/*
 * Callback interface with one method per log level, each taking a nullable tag and message.
 */
package com.ellenia.wp.argus.android.offline

interface OfflineLogListener {
    fun i(tag: String?, message: String?)

    fun w(tag: String?, message: String?)

    fun e(tag: String?, message: String?)

    fun d(tag: String?, message: String?)

    fun v(tag: String?, message: String?)
}
