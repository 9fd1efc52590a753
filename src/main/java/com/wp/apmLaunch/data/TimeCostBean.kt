/*
 * Open Uploadable holding a status code and launch phase durations in named fields plus an
 * optional list; it supplies no OSS maps.
 */
package com.wp.apmLaunch.data

import com.wp.apmCommon.data.beans.Uploadable
import java.io.File

open class TimeCostBean : Uploadable() {
    /**
     * startTime and originStartTime each read the wall clock at construction, so they start equal
     * or a millisecond apart until a caller sets them.
     */
    var startTime = System.currentTimeMillis()
    var totalTime: Long = 0
    var originStartTime = System.currentTimeMillis()
    var adCostTime: Long = 0
    var metaCostTime: Long = 0
    var fullyCostTime: Long = 0
    var commonConfigCostTime: Long = 0
    var status = 0
    var otherCostTimes: List<Long>? = null
    override fun assembleOssFileMap(): Map<String, File>? {
        return null
    }

    override fun assembleOssContentMap(): Map<String, String>? {
        return null
    }

    /**
     * originStartTime is not included in this text.
     */
    override fun toString(): String {
        return "TimeCostBean{status =" + status +
                ", startTime=" + startTime +
                ", totalTime=" + totalTime +
                ", adCostTime=" + adCostTime +
                ", metaCostTime=" + metaCostTime +
                ", fullyCostTime=" + fullyCostTime +
                ", commonConfigCostTime=" + commonConfigCostTime +
                ", otherCostTimes=" + otherCostTimes +
                '}'
    }

    /**
     * Returns true whatever the fields hold, so even an untouched bean passes.
     */
    override fun isValid(): Boolean {
        return true
    }
}
