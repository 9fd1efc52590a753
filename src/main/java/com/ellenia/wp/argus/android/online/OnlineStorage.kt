/*
 * Holds the process-wide OnlineConfig. registerImpl must run before getImpl, otherwise the
 * lateinit access throws.
 */
package com.ellenia.wp.argus.android.online

import android.content.Context

internal object OnlineStorage {
    @Volatile
    private lateinit var impl: OnlineConfig

    fun getImpl(): OnlineConfig = impl

    fun registerImpl(context: Context) {
        impl = OnlineStorageSpImpl(context)
    }
}
