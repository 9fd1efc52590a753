package com.wellaria.zenverex.cdriver.task.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @file  DriverTrainingExamConfig
 */
data class DriverTrainingExamConfig(

    /** 页面展示控制 */
    @SerializedName("showEntrance") val showEntrance: Boolean? = false,

    /** 考试次数上限 */
    @SerializedName("examCountPerDayMax") val examCountPerDayMax: Int? = 0,

    /** 考试剩余可次数 */
    @SerializedName("examCountPerDayLeft") val examCountPerDayLeft: Int? = 0

): Serializable{

}
