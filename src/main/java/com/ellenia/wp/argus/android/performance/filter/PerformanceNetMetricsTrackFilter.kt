/*
 * Decides which request URLs get network performance metrics. setup passes the caller's rules to
 * the base class, then rebuilds its rule collections with fixed patterns added, turning each
 * string into a UrlWildcardsBundle. shouldTrack reads whatever setup last stored.
 */
package com.ellenia.wp.argus.android.performance.filter

import com.ellenia.wp.argus.android.filter.NetMetricsTrackFilter
import com.ellenia.wp.argus.android.filter.UrlWildcardsBundle
import com.ellenia.wp.argus.android.filter.toUrlWildcardsBundle
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

internal object PerformanceNetMetricsTrackFilter : NetMetricsTrackFilter() {
    override fun setup(
        trackingUrlRules: Set<String>,
        noTrackingUrlRules: Set<String>,
        trackHttpBodyRules: Set<String>,
        urlToActionNameRules: Map<String, String>
    ) {
        super.setup(trackingUrlRules, noTrackingUrlRules, trackHttpBodyRules, urlToActionNameRules)
        val mutableTrackSets = mutableSetOf<String>().also { it.addAll(trackingUrlRules) }
        // Three fixed patterns built from fragments are added to the caller's tracking rules, so
        // they apply even when trackingUrlRules is empty.
        mutableTrackSets.addAll(arrayOf(
                String.format("%s%s%s%s%s", "*fl", "ee", "t", "c", "o*"),
                String.format("%s%s%s%s%s%s", "*ri", "d", "e", "h", "u", "b*"),
                String.format("%s%s%s%s%s", "*mo", "v", "e", "r", "app*")
        ))
        trackingRules = (CopyOnWriteArraySet(mutableTrackSets.map(String::toUrlWildcardsBundle)))

        // Fixed exclusion patterns are merged into the caller's set, so a duplicate collapses into
        // one entry.
        val mutableNoTrackSets = noTrackingUrlRules.toMutableSet().also { it.addAll(arrayOf("*mdap*", "*oss*aliyuncs.com*", "*amazonaws.com*")) }
        noTrackingRules = (CopyOnWriteArraySet(mutableNoTrackSets.map(String::toUrlWildcardsBundle)))

        this.trackHttpBodyRules = (CopyOnWriteArraySet(trackHttpBodyRules.map(String::toUrlWildcardsBundle)))

        val urls = mutableListOf<UrlWildcardsBundle>()
        val actionNames = mutableListOf<String>()
        // Both lists are filled in one pass, so index i of actionUrlRules pairs with index i of
        // actionNames.
        urlToActionNameRules.forEach { entry ->
            urls.add(entry.key.toUrlWildcardsBundle())
            actionNames.add(entry.value)
        }
        actionUrlRules = (CopyOnWriteArrayList(urls))
        this.actionNames = (CopyOnWriteArrayList(actionNames))
    }

    fun shouldTrack(url: String): Boolean {
        // Exclusions win: a URL matching both a tracking and a no-tracking pattern is not tracked.
        return trackingRules.any { it.matches(url) } && !noTrackingRules.any { it.matches(url) }
    }
}
