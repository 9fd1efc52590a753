package com.ellenia.wp.argus.android.performance

/**
 * Receives a property value of type T, a PerformanceBase subtype such as PropertyLogExpireSecs.
 */
interface PropertyConsumer<T: PerformanceBase> {


    /**
     * consume property
     * @param value the property value
     */
    fun onChanged(newValue: T)
}
