/*
 * Sends one byte payload as an HTTP POST through the OkHttpClient passed in, and reports whether
 * the response succeeded together with its headers. The request body uses the shared
 * octetStreamType media type. The request runs through ArgusUtilities.syncRequest with two
 * callbacks. The response callback adds the response to the caller's flow log, passes the server
 * Date header to the network-time update, and builds the returned pair. The error callback adds
 * the exception to the same log and reports it through the Argus logger.
 */
package com.ellenia.wp.argus.android.performance

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.utilities.ArgusUtilities
import com.ellenia.wp.foundation.FoundationSdk
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.Locale

internal class PerformanceUploadEngine {

    private val httpClient: OkHttpClient

    constructor(client: OkHttpClient) {
        httpClient = client
    }

    /**
     * 发送上传请求
     * @param uploadFlowMessage 日志对象
     * @param url 服务器地址
     * @param payload gzip压缩后的Monitor数据,实际的Request Body
     */
    fun uploadBytes(uploadFlowMessage: StringBuilder, url: String, payload: ByteArray, addGzipHeader: Boolean): Pair<Boolean, Map<String, String>>? {
        val requestBody = RequestBody.create(octetStreamType, payload)

        val requestBuilder: Request.Builder = Request.Builder()
            .url(url)
            .post(requestBody)

        // The header only labels the body; callers must pass bytes that are already
        // gzip-compressed when this flag is true.
        if (addGzipHeader) {
            requestBuilder.addHeader("Content-Encoding", "gzip")
        }

        val req = requestBuilder.build()
        return ArgusUtilities.syncRequest(httpClient, req, { resp ->
            //新增一个阶段log
            uploadFlowMessage.append(", response :$resp")
            // OkHttp returns null here when the Date header is missing or cannot be parsed, so
            // network time is then left alone.
            val dateHeader = resp.headers().getDate("Date")
            if (dateHeader != null) {
                FoundationSdk.getScreenUtil().updateNetworkTime(dateHeader.time)
            }
            Pair(resp.isSuccessful, resp.headers().toMap())
        }, { ex ->
            uploadFlowMessage.append(", upload failed :$ex")
            Argus.getLogger().error("upload failed", ex)
        })
    }


    private fun Headers.toMap(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        for (i in 0 until this.size()) {
            // Names are lower-cased with Locale.US, so lookups must use lower-case keys; when a
            // header name repeats, the last value wins.
            result[this.name(i).lowercase(Locale.US)] = this.value(i)
        }
        return result
    }

}
