/*
 * Decides which request URLs get network metrics and which also get their HTTP headers and body
 * recorded, using wildcard rule sets that setup installs. setup runs the base setup and then
 * replaces each rule collection with a copy-on-write collection of wildcard bundles. When no
 * whitelist is given, it also adds built-in blacklist patterns. shouldTrack uses the whitelist
 * when it is non-empty and the blacklist otherwise. shouldTrackHttpBody also requires
 * OnlineConfigTable to be prepared with its trackHttpBody flag on.
 */
package com.ellenia.wp.argus.android.online.filter

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.filter.NetMetricsTrackFilter
import com.ellenia.wp.argus.android.filter.toUrlWildcardsBundle
import com.ellenia.wp.argus.android.online.OnlineConfigTable
import com.wp.apm.evilMethod.trace.MethodTraceHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A single shared instance. setup swaps in whole new copy-on-write collections, so a query that is
 * iterating a rule set keeps reading a consistent snapshot.
 */
internal object LogNetMetricsTrackFilter : NetMetricsTrackFilter() {

    /**
     * Records only a trace pair and sets no state.
     */
    init {
        MethodTraceHelper.invokeStart(
            4791270,
            "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.<clinit>"
        )
        MethodTraceHelper.invokeEnd(
            4791270,
            "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.<clinit> ()V"
        )
    }

    override fun setup(
        trackingUrlRules: Set<String>,
        noTrackingUrlRules: Set<String>,
        trackHttpBodyRules: Set<String>,
        urlToActionNameRules: Map<String, String>
    ) {
        MethodTraceHelper.invokeStart(
            4580402,
            "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.setup"
        )
        super.setup(
            trackingUrlRules,
            noTrackingUrlRules,
            trackHttpBodyRules,
            urlToActionNameRules
        )
        // Each raw pattern is turned into a matcher through toUrlWildcardsBundle.
        trackingRules = (
            CopyOnWriteArraySet(trackingUrlRules.map { it.toUrlWildcardsBundle() })
        )
        // The built-in blacklist entries are added only when the whitelist is empty, because
        // shouldTrack ignores noTrackingRules whenever trackingRules has entries. Otherwise
        // noTrackingRules keeps the value it already held.
        if (trackingUrlRules.isEmpty()) {
            // For example, noTrackingUrlRules {"*log*"} becomes four bundles: the given pattern
            // plus the three built-in ones.
            noTrackingRules = (
                CopyOnWriteArraySet((noTrackingUrlRules + arrayOf(
                    "*mdap*",
                    "*oss*aliyuncs.com*",
                    "*amazonaws.com*"
                )).map { it.toUrlWildcardsBundle() })
            )
        }
        this.trackHttpBodyRules = (
            CopyOnWriteArraySet(trackHttpBodyRules.map { it.toUrlWildcardsBundle() })
        )
        // The keys and values come from the same map, so the entry at index i in actionUrlRules
        // pairs with the name at index i in actionNames.
        actionUrlRules = (
            CopyOnWriteArrayList(urlToActionNameRules.keys.map { it.toUrlWildcardsBundle() })
        )
        actionNames = (CopyOnWriteArrayList(urlToActionNameRules.values.toList()))
        MethodTraceHelper.invokeEnd(
            4580402,
            "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.setup (Ljava.util.Set;Ljava.util.Set;Ljava.util.Set;Ljava.util.Map;)V"
        )
    }

    /*
     * 若不包含在[trackingRules]白名单中
     * 或 [noTrackingRules]黑名单中,则认为不需要统计
     * 而 [trackingRules]的优先级高于[noTrackingRules]
     * 若要过滤某个域名下的某个特殊path的, 请显式加到[trackingRules]中
     */
    fun shouldTrack(url: String): Boolean {
        MethodTraceHelper.invokeStart(
            4504961,
            "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.shouldTrack"
        )

        val result = if (trackingRules.isEmpty()) {
            noTrackingRules.none { it.matches(url) }
        } else {
            trackingRules.any { it.matches(url) }
        }

        MethodTraceHelper.invokeEnd(
            4504961,
            "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.shouldTrack (Ljava.lang.String;)Z"
        )
        return result
    }

    /**
     * 当该请求需要统计，判断是否需要统计请求头和请求体
     */
    fun shouldTrackHttpBody(url: String): Boolean {
        MethodTraceHelper.invokeStart(
            4776857,
            "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.shouldTrackHttpBody"
        )
        // Before OnlineConfigTable is prepared, the method logs and returns false without calling
        // singleton().
        if (!OnlineConfigTable.prepared) {
            Argus.internalLogger().log("Request with url:$url start before Argus.initialize done, skip track its body")
            MethodTraceHelper.invokeEnd(
                4776857,
                "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.shouldTrackHttpBody (Ljava.lang.String;)Z"
            )
            return false
        }

        // The method short-circuits: the config flag is checked first, then shouldTrack. Body
        // rules are consulted only for URLs that are tracked at all.
        if (!OnlineConfigTable.singleton().trackHttpBody
            || !shouldTrack(url)
        ) {
            MethodTraceHelper.invokeEnd(
                4776857,
                "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.shouldTrackHttpBody (Ljava.lang.String;)Z"
            )
            return false
        }
        // An empty trackHttpBodyRules makes any() false, so no URL gets its body tracked.
        val result = trackHttpBodyRules.any { it.matches(url) }
        MethodTraceHelper.invokeEnd(
            4776857,
            "com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter.shouldTrackHttpBody (Ljava.lang.String;)Z"
        )
        return result
    }
}
