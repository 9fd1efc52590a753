/*
 * Offline property holding an int log expiry. As a data class, it compares by value.
 */
package com.ellenia.wp.argus.android.offline

data class PropertyOfflineLogExpireSecs(val value: Int): OfflineProperty()
