/*
 * Mutable holder for a network type, null until it is assigned.
 */
package com.ellenia.wp.argus.android.online.auto

data class NetworkStatusChange(
    var networkType: NetworkType? = null
)
