/*
 * Stores and reports a single integer status through a paired setter and getter.
 */
package com.ellenia.wp.argus.android.offline

interface OfflineStatus {

    fun setStatus(status: Int)

    fun getStatus(): Int

}
