/*
 * Extensions rewriting a URL string's query: one appends the account token if absent, the other
 * sets one key, dropping its earlier values.
 */
package com.wellaria.zenverex.cdriver.common.web

import android.net.Uri
import android.text.TextUtils
import com.wellaria.zenverex.cdriver.common.manager.AccountManager

/**
 *  @className：WebUrlUtilsKt
 */
fun String.addToken(): String {
    val url = Uri.parse(this)
    val uri = url.buildUpon()
    val token = url.getQueryParameter("token")
    // A missing and an empty token both count as absent, so token= keeps its empty entry and gains
    // a second one.
    if (TextUtils.isEmpty(token)) {
        uri.appendQueryParameter("token",
            AccountManager.getToken())
    }
    uri.build()
    return uri.toString()
}

fun String?.addUrlParams(key: String, value: String): String? {
    return this?.run {
        val uri = Uri.parse(this)
        val uriBuilder = uri.buildUpon()
        // Rebuilding moves the key to the end: a=1&k=2&b=3 with k=9 gives a=1&b=3&k=9.
        uriBuilder.clearQuery()
        // Keep every existing parameter except the one being replaced
        uri.queryParameterNames.forEach { queryKey ->
            if (queryKey != key) {
                uri.getQueryParameters(queryKey).forEach { queryValue ->
                    uriBuilder.appendQueryParameter(queryKey, queryValue)
                }
            }
        }
        uriBuilder.appendQueryParameter(key, value)
        uriBuilder.build()
        uriBuilder.toString()
    }
}
