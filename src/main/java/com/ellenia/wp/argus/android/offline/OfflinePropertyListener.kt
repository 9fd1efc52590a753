/*
 * Receives changed offline properties. Contravariance lets a base-type listener accept any
 * subtype.
 */
package com.ellenia.wp.argus.android.offline

internal interface OfflinePropertyListener<in T : OfflineProperty> {
    fun onChanged(value: T)
}
