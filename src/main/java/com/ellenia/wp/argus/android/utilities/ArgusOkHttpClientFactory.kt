/*
 * Builds a single OkHttpClient with one timeout applied to call, connect, read and write, then
 * caches it in a volatile field.
 */
package com.ellenia.wp.argus.android.utilities

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object ArgusOkHttpClientFactory {
    @Volatile
    private var okHttpClient: OkHttpClient? = null
    fun newOkHttpClient(
        builder: OkHttpClient.Builder,
        timeout: Long = 15,
        unit: TimeUnit = TimeUnit.SECONDS
    ): OkHttpClient {
        // Once a client is cached, later calls get it back and their builder, timeout and unit are
        // not used; the defaults give 15 seconds.
        if (okHttpClient != null)
            return okHttpClient as OkHttpClient
        return builder.apply {
            callTimeout(timeout, unit)
            connectTimeout(timeout, unit)
            readTimeout(timeout, unit)
            writeTimeout(timeout, unit)
        }.build().also {
            okHttpClient = it
        }
    }
}
