/*
 * Turns an exception into its message (empty when it has none) or into its full stack trace text.
 */
package com.wellaria.paladin.sdk.utils

object ExceptionUtils {

    @JvmStatic
    fun toMessage(e: Exception): String {
        return e.message ?: ""
    }

    @JvmStatic
    fun toStackTrace(e: Exception): String {
        return e.stackTraceToString()
    }
}
