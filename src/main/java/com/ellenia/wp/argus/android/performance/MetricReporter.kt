package com.ellenia.wp.argus.android.performance

/**
 * Entry points for recording performance metrics: network calls, summaries, counters and
 * business codes.
 */
interface MetricReporter {
  fun network(network: Network)
  fun summary(name: String, value: Float, map: Map<String, String?>?, extra: String?)
  fun counter(name: String, value: Float, map: Map<String, String?>?, extra: String?)
  fun bizCode(name: String, code: String, host: String, path: String, extra: String?)
}
