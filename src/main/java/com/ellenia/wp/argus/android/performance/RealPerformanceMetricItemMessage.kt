/*
 * Turns metric calls into INFO log entries whose extras map carries the metric's details. Each
 * public reporter method writes its metric type, name, value, labels and extra into shared fields,
 * then calls log. log asks PerformanceConfig whether the sample hits and, only then, has
 * createExtras build the extras from whichever fields are currently set. Order matters inside
 * createExtras: name is cleared when network, launch or page is present, before the description is
 * looked up by name. Every method body is bracketed by a MethodTracer enter/exit pair sharing one
 * id.
 */
package com.ellenia.wp.argus.android.performance

import androidx.collection.ArrayMap
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.logger.Logger
import com.ellenia.wp.argus.android.performance.performanceconfig.PerformanceConfig
import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Reports performance metric items as log messages
 */
internal class RealPerformanceMetricItemMessage(private val logger: Logger?) : MetricReporter {

    /**
     * These fields persist across calls; only network is cleared after each report. Each report overwrites only the
     * fields it sets, so values from earlier calls stay in later extras.
     */
    private var network: Network? = null
    private var launch: Launch? = null
    private var page: Page? = null
    private var metricType: MetricType? = null
    private var name: String? = null
    private var value: Float? = null
    private var description: String? = null
    /**
     * Kept mutable so createExtras can rewrite null label values in place before the map is
     * logged.
     */
    private var labelMap: MutableMap<String, String?>? = null
    private var extra: String? = null


    /**
     * Records a network metric and logs it
     */
    override fun network(network: Network) {
        MethodTracer.enter(146497402, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.network")
        this.metricType = MetricType.Default
        this.network = network
        // This fixed name is used for the sampling check in log; createExtras then drops it
        // because network is set, so no NAME entry is logged.
        name = "networkSampleRate"
        log()
        MethodTracer.exit(146497402, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.network (Lcom.ellenia.wp.argus.android.performance.Network;)V")
    }


    /**
     * Records a summary metric and logs it
     */
    override fun summary(name: String, value: Float, map: Map<String, String?>?, extra: String?) {
        MethodTracer.enter(4460341, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.summary")
        metricType = MetricType.Summary
        this.name = name
        this.value = value
        // The caller's map is copied, and createExtras edits the copy in place.
        this.labelMap = map?.toMutableMap()
        this.extra = extra
        log()
        MethodTracer.exit(4460341, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.summary (Ljava.lang.String;FLjava.util.Map;Ljava.lang.String;)V")
    }

    /**
     * Same flow as summary, but tagged MetricType.Counter.
     */
    override fun counter(name: String, value: Float, map: Map<String, String?>?, extra: String?) {
        MethodTracer.enter(1078823487, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.counter")
        metricType = MetricType.Counter
        this.name = name
        this.value = value
        this.labelMap = map?.toMutableMap()
        this.extra = extra
        log()
        MethodTracer.exit(1078823487, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.counter (Ljava.lang.String;FLjava.util.Map;Ljava.lang.String;)V")
    }

    override fun bizCode(name: String, code: String, host: String, path: String, extra: String?) {
        MethodTracer.enter(2022069703, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.bizCode")
        // value is reset so a value left by an earlier summary or counter call is not logged with
        // this code.
        metricType = MetricType.Counter
        this.name = name
        this.value = null
        // A fresh map replaces any earlier labels; for example, host "h" and path "/p" give
        // rtl_url "h/p".
        val map = ArrayMap<String, String?>()
        map["rtl_url"] = host + path
        map["rtl_bizCode"] = code
        this.labelMap = map
        this.extra = extra
        log()
        MethodTracer.exit(2022069703, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.bizCode (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V")
    }

    private fun log() {
        MethodTracer.enter(4808291, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.log")
        // With no logger nothing is logged, but network is still cleared below.
        logger?.let {
            // Sampling runs before createExtras, so it sees the name the caller set, not the name
            // createExtras may clear.
            if (isHitSample()) {
                logger.log(Level.INFO, "tag", "message", createExtras())
            }
        }
        // Runs whether or not the entry was logged, so a network metric affects only the report it
        // was passed to.
        network = null
        MethodTracer.exit(4808291, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.log ()V")
    }

    private fun createExtras(): ArrayMap<String, Any?> {
        MethodTracer.enter(4452701, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.createExtras")
        val extras = ArrayMap<String, Any?>()
        network?.let {
            extras["argus.log.performance.extra.key.NETWORK"] = it
            // Clearing name here also means getDescription below runs with a null name.
            this.name = null
        }
        launch?.let {
            extras["argus.log.performance.extra.key.LAUNCH"] = it
            this.name = null
        }
        page?.let {
            extras["argus.log.performance.extra.key.PAGE"] = it
            this.name = null
        }
        metricType?.let {
            extras["argus.log.performance.extra.key.METRICTYPE"] = it
        }
        name?.let {
            extras["argus.log.performance.extra.key.NAME"] = it
        }
        value?.let {
            extras["argus.log.performance.extra.key.VALUE"] = it
        }
        // replace null label values with empty strings
        labelMap?.let { map ->
            val it = map.iterator()
            while (it.hasNext()) {
                val entry = it.next() as MutableMap.MutableEntry<*, *>
                if (entry.value == null) {
                    map[entry.key as String] = ""
                }
            }
        }
        labelMap?.let {
            extras["argus.log.performance.extra.key.LABELMAP"] = it
        }
        // The DESC entry is always present: a null or empty description from config becomes "no
        // des".
        description = getDescription()
        description.let {
            if (it.isNullOrEmpty()){
                description = "no des"
            }
        }
        extras["argus.log.performance.extra.key.DESC"] = description
        extra?.let {
            extras["argus.log.performance.extra.key.EXTRA"] = it
        }
        MethodTracer.exit(4452701, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.createExtras ()Landroidx.collection.ArrayMap;")
        return extras
    }

    private fun isHitSample(): Boolean {
        MethodTracer.enter(4808771, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.isHitSample")
        // Both the app-wide "appMetricName" entry and the current metric name must hit for the
        // entry to be logged.
        val isHitSample = PerformanceConfig.getIsHitSampleByMetricName("appMetricName", false)&& PerformanceConfig.getIsHitSampleByMetricName(name, false)
        MethodTracer.exit(4808771, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.isHitSample ()Z")
        return isHitSample
    }


    private fun getDescription(): String {
        MethodTracer.enter(4496286, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.getDescription")
        // Uses the current name, which is null when createExtras has cleared it for a network,
        // launch or page entry.
        val desc = PerformanceConfig.getDescriptionByMetricName(name)
        MethodTracer.exit(4496286, "com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage.getDescription ()Ljava.lang.String;")
        return desc
    }

}
