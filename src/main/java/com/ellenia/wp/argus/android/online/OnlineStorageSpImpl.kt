/*
 * Keeps the online-upload settings for the OnlineConfig interface through the
 * ArgusSharedPreferences base class, under the name "argus.online". Each getter reads one key and
 * falls back to a hard-coded default when nothing is stored, and the matching setter writes that
 * same key. Getter and setter must keep identical key strings, or written values are never read
 * back.
 */
package com.ellenia.wp.argus.android.online

import android.content.Context
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.utilities.ArgusSharedPreferences

internal class OnlineStorageSpImpl(context: Context) : ArgusSharedPreferences(context, "argus.online"), OnlineConfig {
    /**
     * Defaults to 30 seconds.
     */
    override fun getUploadPeriodSeconds() = getInt("com.ellenia.wp.argus.android.KEY_UPLOAD_PERIOD_SECONDS", 30)

    override fun setUploadPeriodSeconds(value: Int) = putInt("com.ellenia.wp.argus.android.KEY_UPLOAD_PERIOD_SECONDS", value)

    /**
     * Defaults to 262144 bytes (256 KiB).
     */
    override fun getUploadLogBytes() = getInt("com.ellenia.wp.argus.android.KEY_UPLOAD_LOG_BYTES", 262144)

    override fun setUploadLogBytes(value: Int) = putInt("com.ellenia.wp.argus.android.KEY_UPLOAD_LOG_BYTES", value)

    /**
     * Defaults to 604800 seconds, which is seven days.
     */
    override fun getLogExpireSeconds() = getInt("com.ellenia.wp.argus.android.KEY_LOG_EXPIRE_SECONDS", 604800)

    override fun setLogExpireSeconds(value: Int) = putInt("com.ellenia.wp.argus.android.KEY_LOG_EXPIRE_SECONDS", value)

    /**
     * The level is stored as its int value and mapped back by Level.fromValue; defaultLevel's
     * value applies when nothing is stored.
     */
    override fun getLogLevel() = getInt("com.ellenia.wp.argus.android.KEY_LOG_LEVEL", defaultLevel.value).let { Level.fromValue(it) }

    override fun setLogLevel(value: Level) = putInt("com.ellenia.wp.argus.android.KEY_LOG_LEVEL", value.value)

    override fun getLogFileMinimumSize() = getInt("com.ellenia.wp.argus.android.KEY_LOG_FILE_MIN_SIZE", 4096)

    override fun setLogFileMinimumSize(value: Int) = putInt("com.ellenia.wp.argus.android.KEY_LOG_FILE_MIN_SIZE", value)

    /**
     * HTTP body tracking is on unless it has been turned off explicitly.
     */
    override fun getTrackHttpBody() = getBoolean("com.ellenia.wp.argus.android.KEY_TRACK_HTTP_BODY", true)

    override fun setTrackHttpBody(value: Boolean) = putBoolean("com.ellenia.wp.argus.android.KEY_TRACK_HTTP_BODY", value)
}
