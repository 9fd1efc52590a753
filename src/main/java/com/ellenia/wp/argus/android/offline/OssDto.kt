/*
 * Pairs signed content and a URL with the IDs of the tasks it covers.
 */
package com.ellenia.wp.argus.android.offline

data class OssDto(
    //签名
    val signContent: String,
    val url: String,
    val taskIds: List<Long>,
)
