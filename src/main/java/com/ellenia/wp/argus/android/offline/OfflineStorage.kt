/*
 * Process-wide holder of the offline storage implementation. registerImpl must run before impl is
 * read.
 */
package com.ellenia.wp.argus.android.offline

import android.content.Context

object OfflineStorage {
    @Volatile
    lateinit var impl: IOfflineStorage

    fun registerImpl(context: Context) {
        impl = OfflineStorageSpImpl(context)
    }
}
