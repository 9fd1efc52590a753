/*
 * Offers string, int and boolean get and put calls over a named store from FoundationSdk, passing
 * each value's Java class so the store can encode and decode it.
 */
package com.ellenia.wp.argus.android.utilities

import android.content.Context
import com.ellenia.wp.foundation.FoundationSdk

abstract class ArgusSharedPreferences(private val context: Context, private val name: String) {

    fun putString(key: String, value: String?) {
        status?.encode(String::class.java, key, value)
    }

    fun getString(key: String, defValue: String?): String? {
        return status?.decode(String::class.java, key, defValue)
    }

    fun putInt(key: String, value: Int) {
        status?.encode(Int::class.java, key, value)
    }

    fun getInt(key: String, defValue: Int): Int {
        // If the store is null, writes do nothing and reads return defValue, so getInt and
        // getBoolean never return null.
        return status?.decode(Int::class.java, key, defValue) ?: defValue
    }

    fun putBoolean(key: String, value: Boolean) {
        status?.encode(Boolean::class.java, key, value)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return status?.decode(Boolean::class.java, key, defValue) ?: defValue
    }

    /**
     * Fetched on the first get or put rather than at construction, then reused for every later
     * call on this instance.
     */
    private val status by lazy {
        FoundationSdk.getFoundationModule(name, true)
    }
}
