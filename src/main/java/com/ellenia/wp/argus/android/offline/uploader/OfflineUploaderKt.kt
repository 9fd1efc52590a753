/*
 * Declares a shared JSON media type for uploader HTTP bodies, reachable from Java through
 * OfflineUploaderKt.
 */
@file:JvmName("OfflineUploaderKt")

package com.ellenia.wp.argus.android.offline.uploader

import okhttp3.MediaType

internal val jsonMediaType: MediaType = MediaType.get("application/json")
