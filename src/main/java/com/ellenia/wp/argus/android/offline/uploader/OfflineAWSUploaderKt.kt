/*
 * Parses the multipart/form-data media type once and returns it from getMediaType.
 */
package com.ellenia.wp.argus.android.offline.uploader

import okhttp3.MediaType

private val mediaType: MediaType? =
    MediaType.parse("multipart/form-data; charset=utf-8")

fun getMediaType(): MediaType? {
    return mediaType
}
