/*
 * Sends one finished NetworkMetrics record to up to three sinks: the online log, the offline log
 * and the performance metric reporter. The constructor first completes netType. Then write runs
 * each sink in turn, and each sink applies its own URL or host rules and logs the object that
 * copyFor returns for its subscriber. Last, write resets the shared metrics. A sink is skipped
 * when url is null or its rules reject the request, and a missing online or offline logger drops
 * that entry.
 */
package com.ellenia.wp.argus.android.network

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.logger.LoggerManager
import com.ellenia.wp.argus.android.netmetrics.NetworkMetrics
import com.ellenia.wp.argus.android.netmetrics.SslVersion
import com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter
import com.ellenia.wp.argus.android.online.auto.AutoEventTracking
import com.ellenia.wp.argus.android.online.auto.NetConnectionReceiver
import com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter
import com.ellenia.wp.argus.android.performance.Network
import com.ellenia.wp.argus.android.performance.filter.PerformanceNetMetricsTrackFilter
import com.ellenia.wp.argus.android.performance.performanceconfig.PerformanceConfig
import com.wp.apm.evilMethod.trace.MethodTracer

class NetworkMetricsWriter(private val metrics: NetworkMetrics) {

    init {
        MethodTracer.begin(1502294, "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.<init>")
        // Makes netType carry an SSL version suffix. Example: netType "WIFI" with no sslVersion
        // becomes "WIFI_" followed by UNKNOWN's text. A netType that already contains any
        // SslVersion text is left alone. A null netType is set to the current connection type with
        // no suffix.
        metrics.netType?.let { netType ->
            SslVersion.values().firstOrNull { netType.contains(it.getText()) } ?: run {
                //补齐上下文的sslVersion信息
                metrics.netType = netType.plus("_${metrics.sslVersion?.getText()
                    ?: SslVersion.UNKNOWN.getText()}")
            }
        } ?: run {
            //补齐网络制式
            metrics.netType = NetConnectionReceiver.getCurrentNetworkType().text
        }
        MethodTracer.end(1502294,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.<init> (Lcom.ellenia.wp.argus.android.netmetrics.NetworkMetrics;)V")
    }

    /**
     * Order matters: all three sinks read the same metrics before reset() runs last, and resetting
     * earlier would hand the later sinks cleared fields. Each sink filters on its own, so one
     * request can land in any combination of them.
     */
    fun write(level: Level) {
        MethodTracer.begin(4456791, "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.write")
        writeOnlineLog(level)
        writeOfflineLog(level)
        writePerfNetMetricsLog()
        metrics.reset()
        MethodTracer.end(4456791,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.write (Lcom.ellenia.wp.argus.android.logger.Level;)V")
    }

    /**
     * Writes to the online log only when LogNetMetricsTrackFilter admits the URL, and a null url
     * writes nothing.
     */
    private fun writeOnlineLog(level: Level) {
        MethodTracer.begin(4787846,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writeOnlineLog")
        val url = metrics.url
        if (url != null) {
            if (!LogNetMetricsTrackFilter.shouldTrack(url)) {
                Argus.innerLogger().debug("NetworkMetricsWriter online hit no tracking url rules, url:$url")
                MethodTracer.end(4787846,
                    "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writeOnlineLog (Lcom.ellenia.wp.argus.android.logger.Level;)V")
                return
            }
            metrics.copyFor(NetworkMetrics.Subscriber.OnlineLog).apply {
                // Bodies are dropped from the logged object when the URL is tracked but its bodies
                // are not.
                if (!LogNetMetricsTrackFilter.shouldTrackHttpBody(url)) {//无需记录请求、响应体
                    requestBody = null
                    responseBody = null
                }
                // Inside apply, toString() is that of the object returned by copyFor, and it
                // becomes the log message. A null onlineLogger skips the entry silently.
                Argus.onlineLogger()?.log2Self(
                    level,
                    AutoEventTracking.NETWORK_METRICS.tag(),
                    toString(),
                    null,
                    LoggerManager.LoggerType.Online
                )
            }
            MethodTracer.end(4787846,
                "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writeOnlineLog (Lcom.ellenia.wp.argus.android.logger.Level;)V")
            return
        }
        MethodTracer.end(4787846,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writeOnlineLog (Lcom.ellenia.wp.argus.android.logger.Level;)V")
    }

    /**
     * The high-priority whitelist wins over the offline filter: a whitelisted URL is written even
     * if OfflineLogNetMetricsTrackFilter would reject it.
     */
    private fun writeOfflineLog(level: Level) {
        MethodTracer.begin(4512993, "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writeOfflineLog")
        val url = metrics.url
        if (url != null) {
            if (PerformanceConfig.matchesOfflineHighPriorityWhiteList(url)) {
                interWriteOfflineNetMetricsLog(level)
                MethodTracer.end(4512993,
                    "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writeOfflineLog (Lcom.ellenia.wp.argus.android.logger.Level;)V")
                return
            }

            if (!OfflineLogNetMetricsTrackFilter.shouldTrack(url)) {
                Argus.innerLogger().debug("NetworkMetricsWriter offline hit no tracking url rules, url:$url")
                MethodTracer.end(4512993,
                    "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writeOfflineLog (Lcom.ellenia.wp.argus.android.logger.Level;)V")
                return
            }
            interWriteOfflineNetMetricsLog(level)
            MethodTracer.end(4512993,
                "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writeOfflineLog (Lcom.ellenia.wp.argus.android.logger.Level;)V")
            return
        }
        MethodTracer.end(4512993,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writeOfflineLog (Lcom.ellenia.wp.argus.android.logger.Level;)V")
    }

    /**
     * Host sampling takes precedence: a sampled host is reported even when
     * PerformanceNetMetricsTrackFilter rejects the URL. The sampling check reads metrics.host,
     * which RecordBodyInterceptor fills from the request URL, while the null gate looks only at
     * url.
     */
    private fun writePerfNetMetricsLog() {
        MethodTracer.begin(1521332098, "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writePerfNetMetricsLog")
        val url = metrics.url
        if (url != null) {
            if (PerformanceConfig.getIsHitSampleByMetricName(metrics.host, true)) {
                interWritePerfNetMetricsLog()
                MethodTracer.end(1521332098,
                    "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writePerfNetMetricsLog ()V")
                return
            }

            if (!PerformanceNetMetricsTrackFilter.shouldTrack(url)) {
                Argus.innerLogger().debug("NetworkMetricsWriter perf hit no tracking url rules, url:$url")
                MethodTracer.end(1521332098,
                    "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writePerfNetMetricsLog ()V")
                return
            }
            interWritePerfNetMetricsLog()
            MethodTracer.end(1521332098,
                "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writePerfNetMetricsLog ()V")
            return
        }
        MethodTracer.end(1521332098,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.writePerfNetMetricsLog ()V")
    }

    /**
     * Converts the PerfLog copy into a Network metric for the performance reporter.
     */
    private fun interWritePerfNetMetricsLog() {
        MethodTracer.begin(1119053165,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.interWritePerfNetMetricsLog")
        metrics.copyFor(NetworkMetrics.Subscriber.PerfLog).apply {
            Argus.metricReporter().network(Network.fromNetworkMetrics(this))
        }
        MethodTracer.end(1119053165,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.interWritePerfNetMetricsLog ()V")
    }

    /**
     * Shared by both admitting paths of writeOfflineLog, so whitelisted and filtered URLs produce
     * the same entry. A null offlineLogger drops it.
     */
    private fun interWriteOfflineNetMetricsLog(level: Level) {
        MethodTracer.begin(4563570,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.interWriteOfflineNetMetricsLog")
        metrics.copyFor(NetworkMetrics.Subscriber.OfflineLog).apply {
            Argus.offlineLogger()?.log2Self(
                level,
                AutoEventTracking.NETWORK_METRICS.tag(),
                toString(),
                null,
                LoggerManager.LoggerType.Offline
            )
        }
        MethodTracer.end(4563570,
            "com.ellenia.wp.argus.android.network.NetworkMetricsWriter.interWriteOfflineNetMetricsLog (Lcom.ellenia.wp.argus.android.logger.Level;)V")
    }
}
