/*
 * Wraps a WPFMMKV store that is created lazily on first use, and the Context arguments are never
 * passed to it. Reads default to "" or 0. When the store is null, reads return null and writes do
 * nothing.
 */
package com.wp.apmCommon.utils

import android.content.Context
import com.ellenia.wp.foundation.storage.WPFMMKV

object SharedPrefStore {
    private val spFileName = "hades_apm_sp"

    private val store: WPFMMKV? by lazy {
        WPFMMKV.mmkvWithID(spFileName, true)
    }

    fun getString(context: Context?, key: String?): String? {
        return store?.decode(String::class.java, key, "")
    }

    fun getLong(context: Context?, key: String?): Long? {
        return store?.decode(Long::class.java, key, 0)
    }

    fun putLong(c: Context, str_key: String, `object`: Long) {
        store?.encode(Long::class.java ,str_key, `object`)
    }

    fun putString(c: Context, str_key: String, str_v: String) {
        store?.encode(String::class.java, str_key, str_v)
    }
}
