/*
 * Links OkHttp requests to NetworkMetrics. getMetrics reads the metrics object carried as a typed
 * tag on a Request. record fills in missing context and hands the object to NetworkMetricsWriter.
 * A metrics object with no url is dropped with only a debug log, so url must be set before record
 * runs. Each function closes its MethodTracer.begin with a matching end on every exit path.
 */
package com.ellenia.wp.argus.android.hook.okhttp

import android.text.TextUtils
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.netmetrics.NetworkMetrics
import com.ellenia.wp.argus.android.network.NetworkMetricsWriter
import com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter
import com.ellenia.wp.argus.android.online.auto.NetConnectionReceiver
import com.wp.apm.evilMethod.trace.MethodTracer
import okhttp3.Request

fun NetworkMetrics.record(level: Level = Level.INFO) {
    MethodTracer.begin(2129212208, "com.ellenia.wp.argus.android.hook.okhttp.NetMetricsEventListenerKt.record")
    val url = this.url
    Argus.innerLogger().debug("before record net metric, the url:$url")
    if (url == null) {
        MethodTracer.end(2129212208,
            "com.ellenia.wp.argus.android.hook.okhttp.NetMetricsEventListenerKt.record (Lcom.ellenia.wp.argus.android.netmetrics.NetworkMetrics;Lcom.ellenia.wp.argus.android.logger.Level;)V")
        return
    }
    // TextUtils.isEmpty is true for null as well as "", so both are replaced by the current
    // connection type.
    if (TextUtils.isEmpty(netType)) {
        netType = NetConnectionReceiver.getCurrentNetworkType().text
    }
    // A null or empty normalized URL leaves the existing normalizedUrl untouched.
    OfflineLogNetMetricsTrackFilter.normalizeUrl(url)?.takeIf { it.isNotEmpty() }?.let { normalizeUrl ->
        normalizedUrl = normalizeUrl
    }
    // write ends by calling reset() on these metrics, so their fields no longer describe this
    // request afterwards.
    NetworkMetricsWriter(this).write(level)
    MethodTracer.end(2129212208,
        "com.ellenia.wp.argus.android.hook.okhttp.NetMetricsEventListenerKt.record (Lcom.ellenia.wp.argus.android.netmetrics.NetworkMetrics;Lcom.ellenia.wp.argus.android.logger.Level;)V")
}

fun Request.getMetrics(): NetworkMetrics? {
    MethodTracer.begin(4775121, "com.ellenia.wp.argus.android.hook.okhttp.NetMetricsEventListenerKt.getMetrics")
    return try {
        // Yields null when the request has no NetworkMetrics tag, for example after
        // RecordBodyInterceptor has removed it from an untracked request.
        tag(NetworkMetrics::class.java)
    } catch (e: Exception) {
        Argus.innerLogger().error("get metric from request failed", e)
        null
    } finally {
        MethodTracer.end(4775121,
            "com.ellenia.wp.argus.android.hook.okhttp.NetMetricsEventListenerKt.getMetrics (Lokhttp3.Request;)Lcom.ellenia.wp.argus.android.netmetrics.NetworkMetrics;")
    }
}
