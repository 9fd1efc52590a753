/*
 * Persists the offline log expiry, in seconds, as an int in the "argus.offline" shared preferences
 * file.
 */
package com.ellenia.wp.argus.android.offline

import android.content.Context
import com.ellenia.wp.argus.android.utilities.ArgusSharedPreferences

class OfflineStorageSpImpl(context: Context) : ArgusSharedPreferences(context, "argus.offline"), IOfflineStorage {
    override fun setOfflineLogExpireSeconds(t: Int) {
        putInt("com.ellenia.wp.argus.android.KEY_OFFLINE_LOG_EXPIRE_SECONDS", t)
    }

    override fun getOfflineLogExpireSeconds(): Int {
        // 60 * 60 * 24 * 7 = 604,800 seconds, or seven days, is returned when no value has been
        // stored.
        val theDefaultValue = (60 * 60 * 24 * 7)
        return getInt("com.ellenia.wp.argus.android.KEY_OFFLINE_LOG_EXPIRE_SECONDS", theDefaultValue)
    }
}
