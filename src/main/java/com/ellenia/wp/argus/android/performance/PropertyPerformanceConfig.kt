package com.ellenia.wp.argus.android.performance

/**
 * The entity class of performance config
 *
 * @property value performance config
 */
data class PropertyPerformanceConfig(val value: String?) : PerformanceBase()
