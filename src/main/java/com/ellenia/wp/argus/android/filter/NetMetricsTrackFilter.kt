package com.ellenia.wp.argus.android.filter

/**
 * The url rules one log sink applies to network metrics: which urls are tracked, which are not,
 * whose bodies are recorded, and the action name each url pattern stands for (url rule i goes
 * with action name i). Subclasses fill them in setup from the remote config.
 */
abstract class NetMetricsTrackFilter {
    internal var trackingRules: Set<UrlWildcardsBundle> = emptySet()
    internal var noTrackingRules: Set<UrlWildcardsBundle> = emptySet()
    internal var trackHttpBodyRules: Set<UrlWildcardsBundle> = emptySet()
    internal var actionUrlRules: List<UrlWildcardsBundle> = emptyList()
    internal var actionNames: List<String> = emptyList()

    open fun setup(
        trackingUrlRules: Set<String>,
        noTrackingUrlRules: Set<String>,
        trackHttpBodyRules: Set<String>,
        urlToActionNameRules: Map<String, String>
    ) {
    }

    /** The action name of the first url rule the url matches, or null. */
    fun normalizeUrl(url: String): String? =
        actionUrlRules.indexOfFirst { it.matches(url) }.takeIf { it >= 0 }?.let { actionNames.getOrNull(it) }
}
