/*
 * Requests monitoring configuration at startup by posting a JSON-serialized
 * MonitorConfigRequestBean to the crash gateway's init endpoint, and leaves the reply to the given
 * callback.
 */
package com.wp.apmCommon.init

import com.wp.apmCommon.log.ApmLogger
import com.wp.apmCommon.config.MonitorConfigRequestBean
import com.wp.apmCommon.http.HttpCallback
import com.wp.apmCommon.http.HttpClient
import com.wp.apmCommon.utils.JsonUtils2
import com.wp.apmCommon.utils.ServerUrls
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

object ApmConfigRequester {
    /**
     * 启动时候，去服务端拿配置信息
     */
    fun sendInitRequest(httpCallback: HttpCallback) {
        try {
            val initRequestBean = MonitorConfigRequestBean()
            // The bean is sent as freshly constructed, with whatever defaults its constructor
            // sets.
            val json = JsonUtils2.toJsonWithType(
                initRequestBean,
                MonitorConfigRequestBean::class.java
            )
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json
            )

            val request = Request.Builder()
                .post(requestBody)
                .url(getURL())
                .build()

            ApmLogger.i(true, "HadesApm-Config", " request:$request")

            HttpClient.enqueue(request, httpCallback)
        } catch (e: Exception) {
            // An exception thrown while building or enqueuing the request is printed and not
            // rethrown, so the caller gets no error from this method.
            e.printStackTrace()
        }
    }


    /**
     * 获取配置的请求地址
     */
    private fun getURL(): String {
        // Appends the fixed init path to the gateway base URL.
        return ServerUrls.getCrashGatewayUrl() + "/api/hades/apm/init"
    }
}
