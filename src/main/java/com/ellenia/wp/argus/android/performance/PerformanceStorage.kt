/*
 * Holds the process-wide IPerformanceStorage; call registerImpl before reading impl.
 */
package com.ellenia.wp.argus.android.performance

import android.content.Context

object PerformanceStorage {

    @Volatile
    lateinit var impl: IPerformanceStorage

    fun registerImpl(context: Context) {
        impl = PerformanceStorageSpImpl(context)
    }
}
