/*
 * Wraps a response as an integer code, an optional message and a payload of type T.
 */
package com.ellenia.wp.argus.android.offline

data class OfflineLogResp<T>(val code: Int, val msg: String?, val data: T)
