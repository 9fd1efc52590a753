package com.ellenia.wp.argus.android.performance

/**
 * The entity class of performance upload time interval, unit: second
 *
 * @property value performance upload time interval
 */
data class PropertyUploadPeriodSecs(val value: Int) : PerformanceBase()
