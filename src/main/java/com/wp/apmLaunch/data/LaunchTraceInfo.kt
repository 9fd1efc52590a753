/*
 * Uploadable launch metric wrapping a LaunchInfo and optional extra text; it supplies no OSS file
 * or content maps.
 */
package com.wp.apmLaunch.data

import android.text.TextUtils
import com.wp.apmCommon.data.beans.Uploadable
import com.wp.apmCommon.utils.TimeUtils
import com.wp.apmCommon.utils.UuidUtils
import java.io.File

class LaunchTraceInfo : Uploadable() {


    /**
     * Both getters compute a fresh value on each read, so toString and isValid each see a
     * different time and id.
     */
    val metricTime: Long
        get() = TimeUtils.now()
    val metricId: String
        get() = UuidUtils.randomUuid()
    var extra: String? = null

    var launch: LaunchInfo? = null


    override fun assembleOssFileMap(): Map<String, File>? {
        return null
    }

    override fun assembleOssContentMap(): Map<String, String>? {
        return null
    }

    override fun toString(): String {
        return "LaunchTraceInfo{" +
                "metricTime=" + metricTime +
                ", metricId=" + metricId +
                ", extra=" + extra +
                ", launch=" + launch +
                '}'
    }

    /**
     * True only with a launch whose ttid and ttfd both lie in 1..14, e.g. ttid 5 with ttfd 20
     * gives false.
     */
    override fun isValid(): Boolean {
        return !TextUtils.isEmpty(this.metricId)
                && this.launch != null
                && (this.launch!!.ttid in 1..14)
                && (this.launch!!.ttfd in 1..14)
    }
}
