/*
 * Holds the driver training exam settings read by Gson, all nullable with false or 0 defaults;
 * judgeNeedTrainExamListener folds three of them into one yes/no answer.
 */
package com.wellaria.zenverex.cdriver.common.resident

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DriverTrainingExamConfig(
    //入口按钮展示控制
    @SerializedName("showEntrance")var showEntrance: Boolean? = false,
    //每日考试最大次数
    @SerializedName("examCountPerDayMax") val examCountPerDayMax: Int? = 0,
    //剩余考试次数
    @SerializedName("examCountPerDayLeft") val examCountPerDayLeft: Int? = 0,
    //培训结果
    @SerializedName("trainingResult") val trainingResult: Int? = 0,
    //考试结果
    @SerializedName("examResult") val examResult: Int? = 0,
    //接单考试城市是否支持
    @SerializedName("enableOrderExamCity") val enableOrderExamCity: Boolean? = false,

    ): Serializable {
    /**
     * 开关enableOrderExamCity=开 && 开关showEntrance=开 && 考试结果examResult == 0 时返回true
     */
    fun judgeNeedTrainExamListener(): Boolean {
        // The == true and == 0 checks make any null field count as not met, so a missing value
        // returns false.
        return enableOrderExamCity == true && showEntrance == true && examResult == 0
    }
}
