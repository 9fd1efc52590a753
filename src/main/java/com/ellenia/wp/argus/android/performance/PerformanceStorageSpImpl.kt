/*
 * Persists performance upload and log-retention settings in the "argus.performance" preferences
 * store through the inherited getInt, putInt, getString and putString helpers. Each getter pairs
 * with a setter on the same key. When nothing is stored, the getters return defaults: upload
 * period 30 seconds, upload length 200, log expiry 604800 seconds (7 × 86400, seven days) and a
 * null config.
 */
package com.ellenia.wp.argus.android.performance

import android.content.Context
import com.ellenia.wp.argus.android.utilities.ArgusSharedPreferences

internal class PerformanceStorageSpImpl(context: Context) : ArgusSharedPreferences(context, "argus.performance"), IPerformanceStorage {

    override fun getUploadPeriodSeconds(): Int {
        val code = getInt(
            "com.ellenia.wp.argus.android.KEY_PERFORMANCE_UPLOAD_PERIOD_SECONDS",
            30
        )

        return code
    }

    /**
     * No range check is done here, so zero or negative expiry times are passed straight to
     * storage.
     */
    override fun setLogExpireSeconds(time: Int) {
        putInt("com.ellenia.wp.argus.android.KEY_PERFORMANCE_LOG_EXPIRE_SECONDS", time)
    }

    override fun getUploadLength(): Int {
        val code = getInt(
            "com.ellenia.wp.argus.android.KEY_PERFORMANCE_UPLOAD_LENGTH",
            200
        )

        return code
    }

    /**
     * The config is kept as an opaque string; this class neither parses nor validates it.
     */
    override fun setPerformanceConfig(config: String?) {
        putString("com.ellenia.wp.argus.android.KEY_PERFORMANCE_CONFIG", config)
    }

    override fun getLogExpireSeconds(): Int {
        val code = getInt(
            "com.ellenia.wp.argus.android.KEY_PERFORMANCE_LOG_EXPIRE_SECONDS",
            604800
        )

        return code
    }

    override fun getPerformanceConfig(): String? =
        getString("com.ellenia.wp.argus.android.KEY_PERFORMANCE_CONFIG", null)

    /**
     * Like the other setters, this stores the size as given, without bounds checking.
     */
    override fun setUploadLength(size: Int) {
        putInt("com.ellenia.wp.argus.android.KEY_PERFORMANCE_UPLOAD_LENGTH", size)
    }

    override fun setUploadPeriodSeconds(time: Int) {
        putInt("com.ellenia.wp.argus.android.KEY_PERFORMANCE_UPLOAD_PERIOD_SECONDS", time)
    }
}
