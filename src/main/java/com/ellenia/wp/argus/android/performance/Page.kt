/*
 * Mutable page record whose success, name and time default to null.
 */
package com.ellenia.wp.argus.android.performance

 data class Page(
    var dataSuccess: Boolean? = null,
    var dataPageName: String?= null,
    var dataTime: Float?= null
)
