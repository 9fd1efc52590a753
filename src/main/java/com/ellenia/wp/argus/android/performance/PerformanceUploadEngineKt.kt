/*
 * Holds the application/octet-stream media type used for upload request bodies.
 */
package com.ellenia.wp.argus.android.performance

import okhttp3.MediaType

internal val octetStreamType: MediaType = MediaType.get("application/octet-stream")
