/*
 * Launch timing record with ttid, ttfd and status, each defaulting to zero.
 */
package com.wp.apmLaunch.data

data class LaunchInfo(
    val ttid: Long = 0,
    val ttfd: Long = 0,
    val status: Int = 0
){
    override fun toString(): String {
        return "LaunchInfo{ttid=$ttid, ttfd=$ttfd, status=$status}"
    }
}
