package com.ellenia.wp.argus.android.performance

/**
 * The entity class of performance log upload length
 *
 * @property value log upload length
 */
data class PropertyLogUploadLength(val value: Int) : PerformanceBase()
