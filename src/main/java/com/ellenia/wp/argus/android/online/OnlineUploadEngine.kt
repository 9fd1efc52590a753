/*
 * Posts a raw byte payload to a URL with OkHttp and reports whether the server accepted it.
 * uploadBytes builds the POST request and passes it to ArgusUtilities.syncRequest with two
 * handlers. The response handler updates network time from the Date header and returns the success
 * flag paired with the response headers. The failure handler logs the error and writes its message
 * to the offline logger.
 */
package com.ellenia.wp.argus.android.online

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.utilities.ArgusUtilities
import com.ellenia.wp.foundation.FoundationSdk
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.Locale

internal class OnlineUploadEngine(private val client: OkHttpClient) {

    @Throws(IOException::class)
    fun uploadBytes(url: String, payload: ByteArray, gzip: Boolean): Pair<Boolean, Map<String, String>>? {
        val body = RequestBody.create(APPLICATION_OCTET_STREAM, payload)
        val request = Request.Builder()
            .url(url)
            .post(body).apply {
                // The flag only adds the header; the caller must already have gzip-compressed the
                // payload.
                if (gzip) {
                    addHeader("Content-Encoding", "gzip")
                }
            }
            .build()

        return ArgusUtilities.syncRequest(client, request, {
            // sync the server clock from the response's Date header
            it.headers().getDate("Date")?.let { date->
                FoundationSdk.getScreenUtil().updateNetworkTime(date.time)
            }
            it.isSuccessful to it.headers().toMap()
        }, {
            Argus.getLogger().error("upload failed", it)
            record(it.message ?: "Message = null")
        })
    }

    private fun Headers.toMap() = mutableMapOf<String, String>().apply {
        for (index in 0 until size()) {
            // Header names are lowercased with Locale.US so lookups do not depend on case or
            // device locale; a repeated header keeps its last value.
            put(name(index).lowercase(Locale.US), value(index))
        }
    }

    private fun record(message: String) = Argus.offlineLogger()?.log2Self(Level.INFO, "Argus.OnlineUploadErr", message)

}
