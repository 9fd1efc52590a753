/*
 * Configures a single shared NetMetricsTrackFilter for offline-log uploads and decides whether a
 * URL should be tracked. setup first runs the base setup, then stores its rule sets as
 * copy-on-write collections of wildcard bundles. shouldTrack reads only trackingRules and
 * noTrackingRules, so its answer reflects whatever the latest setup stored. Call setup before
 * shouldTrack so those fields hold this object's rules.
 */
package com.ellenia.wp.argus.android.offline.filter

import com.ellenia.wp.argus.android.filter.NetMetricsTrackFilter
import com.ellenia.wp.argus.android.filter.UrlWildcardsBundle
import com.ellenia.wp.argus.android.filter.toUrlWildcardsBundle
import com.wp.apm.evilMethod.MethodTraceHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

object OfflineLogNetMetricsTrackFilter : NetMetricsTrackFilter() {

    init {
        MethodTraceHelper.MethodTracer.enter(
            1614827244,
            "com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter.<clinit>"
        )
        MethodTraceHelper.MethodTracer.exit(
            1614827244,
            "com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter.<clinit> ()V"
        )
    }

    override fun setup(
        trackingUrlRules: Set<String>,
        noTrackingUrlRules: Set<String>,
        trackHttpBodyRules: Set<String>,
        urlToActionNameRules: Map<String, String>
    ) {
        MethodTraceHelper.MethodTracer.enter(
            1655947,
            "com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter.setup"
        )
        // The base setup runs first, and the assignments below then set these fields regardless of
        // what it stored.
        super.setup(
            trackingUrlRules,
            noTrackingUrlRules,
            trackHttpBodyRules,
            urlToActionNameRules
        )

        trackingRules = CopyOnWriteArraySet(trackingUrlRules.map { it.toUrlWildcardsBundle() })
        // When trackingUrlRules is non-empty, noTrackingRules is not reassigned here, because
        // shouldTrack ignores it whenever trackingRules has entries.
        if (trackingUrlRules.isEmpty()) {
            // without explicit tracking rules, the log upload hosts themselves are never tracked
            noTrackingRules = CopyOnWriteArraySet(noTrackingUrlRules.toMutableSet().apply {
                // addAll into a set drops duplicates, so a caller rule equal to one of these
                // patterns is kept only once.
                this.addAll(
                    listOf(
                        "*mdap*", "*oss*aliyuncs.com*", "*amazonaws.com*",
                    )
                )
            }.map {
                it.toUrlWildcardsBundle()
            })
        }
        this.trackHttpBodyRules =
            CopyOnWriteArraySet(trackHttpBodyRules.map { it.toUrlWildcardsBundle() })

        // The two lists stay paired by index, so actionUrlRules[k] corresponds to actionNames[k]
        // in the map's iteration order.
        val actionUrls = mutableListOf<UrlWildcardsBundle>()
        val actionNames = mutableListOf<String>()
        urlToActionNameRules.forEach { (url, actionName) ->
            actionUrls.add(url.toUrlWildcardsBundle())
            actionNames.add(actionName)
        }

        actionUrlRules = CopyOnWriteArrayList(actionUrls)
        this.actionNames = CopyOnWriteArrayList(actionNames)
        MethodTraceHelper.MethodTracer.exit(
            1655947,
            "com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter.setup (Ljava.util.Set;Ljava.util.Set;Ljava.util.Set;Ljava.util.Map;)V"
        )
    }

    /**
     * Example: with trackingRules empty and no caller no-tracking rules, a URL matched by the
     * *amazonaws.com* bundle returns false and an unmatched URL returns true. With trackingRules
     * built from {"*api*"}, only URLs that bundle matches return true, and noTrackingRules is
     * never consulted.
     */
    fun shouldTrack(url: String): Boolean {
        MethodTraceHelper.MethodTracer.enter(
            4485017,
            "com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter.shouldTrack"
        )
        // Each of the two return paths calls exit inside also before returning, so exactly one
        // exit follows the enter.
        kotlin.run {
            if (trackingRules.isEmpty()) {
                return !noTrackingRules.any { rule ->
                    rule.matches(url)
                }.also {
                    MethodTraceHelper.MethodTracer.exit(
                        4485017,
                        "com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter.shouldTrack (Ljava.lang.String;)Z"
                    )
                }
            }
            return trackingRules.any { rule ->
                rule.matches(url)
            }.also {
                MethodTraceHelper.MethodTracer.exit(
                    4485017,
                    "com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter.shouldTrack (Ljava.lang.String;)Z"
                )
            }
        }
    }

}
