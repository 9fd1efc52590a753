package com.ellenia.wp.argus.android.performance

/**
 * The entity class of performance log expiration time unit: second
 * @property value log expire time
 */
data class PropertyLogExpireSecs(val value: Int) : PerformanceBase()
