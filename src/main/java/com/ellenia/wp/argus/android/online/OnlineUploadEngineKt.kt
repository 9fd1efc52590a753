/*
 * Holds the shared octet-stream media type used for upload request bodies.
 */
@file:JvmName("OnlineUploadEngineKt")

package com.ellenia.wp.argus.android.online

import okhttp3.MediaType

internal val APPLICATION_OCTET_STREAM: MediaType = MediaType.get("application/octet-stream")
