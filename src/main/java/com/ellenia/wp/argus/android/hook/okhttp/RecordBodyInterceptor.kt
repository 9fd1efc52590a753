/*
 * Decides per request whether network metrics are kept. For a kept request it fills the
 * NetworkMetrics tag with request details, runs the call, stores a bounded preview of the response
 * body and records the metrics if the call has already ended. Untracked requests go on with the
 * tag removed, and tracked requests without a tag pass through unchanged.
 */
package com.ellenia.wp.argus.android.hook.okhttp

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.netmetrics.NetworkMetrics
import com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter
import com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter
import com.ellenia.wp.argus.android.performance.filter.PerformanceNetMetricsTrackFilter
import com.ellenia.wp.argus.android.performance.performanceconfig.PerformanceConfig
import com.wp.apm.evilMethod.trace.MethodTracer
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.SocketImpl

class RecordBodyInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        MethodTracer.begin(4603885,
            "com.ellenia.wp.argus.android.hook.okhttp.RecordBodyInterceptor.intercept")
        val request = chain.request()
        val url = request.url().toString()
        Argus.innerLogger().debug("RecordBodyInterceptor intercept, url:$url")
        return if (!shouldTrack(request)) {
            Argus.innerLogger().debug("hit no tracking url rules, url:$url")
            // Setting the NetworkMetrics tag to null removes it, so later getMetrics calls on the
            // forwarded request return null.
            val response = chain.proceed(request.newBuilder().tag(NetworkMetrics::class.java, null).build())
            response
        } else {
            request.getMetrics()?.let { networkMetrics ->
                networkMetrics.url = url
                networkMetrics.host = request.url().host()
                networkMetrics.path = getNormalizedPath(request)
                // _su and _traceId overwrite earlier values only when present and non-empty.
                val authSource = request.url().queryParameter("_su")
                if (!authSource.isNullOrEmpty()) {
                    networkMetrics.authSource = authSource
                }
                val traceId = request.headers()["_traceId"]
                if (!traceId.isNullOrEmpty()) {
                    networkMetrics.traceId = traceId
                }
                val response = chain.proceed(request)
                // Peeking buffers at most 12 KiB plus one byte without consuming the body, so the
                // caller still reads the full response. Getting all 12,289 bytes means the real
                // body is larger than the limit.
                val responseBody = response.peekBody(12 * 1024 + 1L)
                val bodySize = responseBody.contentLength()
                // Example: a 50,000-byte body peeks as 12,289 bytes, takes this branch and keeps
                // only bytes 0..99 as text. A 500-byte body is stored whole by the last branch.
                if (bodySize > 12 * 1024) {
                    val fromIndex = 0
                    val toIndex = if (bodySize < 100) {
                        (bodySize.toInt() - 1)
                    } else {
                        99
                    }
                    val bodyUtf8 = responseBody.bytes().sliceArray(fromIndex..toIndex).toString(Charsets.UTF_8)
                    networkMetrics.responseBody =
                        "Response body size exceed limit:${12 * 1024}, Argus Sdk truncate it to [${bodyUtf8}...]"
                } else if (bodySize <= 0) {
                    networkMetrics.responseBody = "Unknown"
                } else {
                    networkMetrics.responseBody = responseBody.string()
                }
                // Records only once callEndTime is set; a longer answer is recorded at its end.
                networkMetrics.callEndTime?.apply {
                    // record goes through NetworkMetricsWriter.write, which resets these metrics
                    // once they are written.
                    networkMetrics.record()
                }
                response
            } ?: chain.proceed(request)
        }.also {
            MethodTracer.end(4603885,
                "com.ellenia.wp.argus.android.hook.okhttp.RecordBodyInterceptor.intercept (Lokhttp3.Interceptor\$Chain;)Lokhttp3.Response;")
        }
    }

    /**
     * Returns true if any rule admits the request. NetworkMetricsWriter checks these rules again
     * for each sink, so a request admitted by a single rule is written only to the sink that rule
     * governs.
     */
    private fun shouldTrack(request: Request): Boolean {
        MethodTracer.begin(4611635,
            "com.ellenia.wp.argus.android.hook.okhttp.RecordBodyInterceptor.shouldTrack")
        val url = request.url().toString()
        // A Class-typed tag equal to SocketImpl marks a request that the log says GNet already
        // tracks, and it is skipped before any rule runs.
        if (request.tag(Class::class.java) == SocketImpl::class.java) {
            Argus.innerLogger().debug("Metrics already tracked by GNet, skip it, url:$url")
            MethodTracer.end(4611635,
                "com.ellenia.wp.argus.android.hook.okhttp.RecordBodyInterceptor.shouldTrack (Lokhttp3.Request;)Z")
            return false
        }
        // || short-circuits, so later filters run only when earlier ones miss. The host check
        // passes the same arguments as the writer's performance sampling.
        val isHitTrackRule = PerformanceConfig.matchesOfflineHighPriorityWhiteList(url)
                || PerformanceConfig.getIsHitSampleByMetricName(request.url().host(), true)
                || OfflineLogNetMetricsTrackFilter.shouldTrack(url)
                || LogNetMetricsTrackFilter.shouldTrack(url)
                || PerformanceNetMetricsTrackFilter.shouldTrack(url)
        MethodTracer.end(4611635,
            "com.ellenia.wp.argus.android.hook.okhttp.RecordBodyInterceptor.shouldTrack (Lokhttp3.Request;)Z")
        return isHitTrackRule
    }

    /**
     * Keeps only the _m and _a query values, with _m first. Example: /api/x?_a=2&id=5&_m=1 gives
     * /api/x?_m=1&_a=2, and /api/x?id=5 gives /api/x.
     */
    private fun getNormalizedPath(request: Request): String {
        MethodTracer.begin(4843649,
            "com.ellenia.wp.argus.android.hook.okhttp.RecordBodyInterceptor.getNormalizedPath")
        var endPoint = request.url().encodedPath()
        val queryNames = request.url().queryParameterNames()
        var modeAppended = false
        if (queryNames.contains("_m")) {
            val modeValue = request.url().queryParameter("_m")
            endPoint += "?_m=$modeValue"
            modeAppended = true
        }
        if (queryNames.contains("_a")) {
            val actionValue = request.url().queryParameter("_a")
            // The separator depends on whether _m was already appended, so the result contains
            // exactly one "?".
            endPoint += if (modeAppended) {
                "&_a=$actionValue"
            } else {
                "?_a=$actionValue"
            }
        }
        MethodTracer.end(4843649,
            "com.ellenia.wp.argus.android.hook.okhttp.RecordBodyInterceptor.getNormalizedPath (Lokhttp3.Request;)Ljava.lang.String;")
        return endPoint
    }
}
