/*
 * Carries what one task entry shows: two int resources, optional texts, two visibility flags and
 * optional exam and rule configs.
 */
package com.wellaria.zenverex.cdriver.task.entity

import com.wellaria.zenverex.cdriver.common.resident.DriverTrainingExamConfig
import com.wellaria.zenverex.cdriver.common.resident.ServiceRuleProperties
import java.io.Serializable

/**
 * Because it is Serializable, any non-null config it holds must be serializable too, or writing it
 * out fails.
 */
data class TaskEntity(
    //icon资源
    val icon: Int,
    //bg资源
    val bg: Int,
    // title
    val title: String? = null,
    // desc
    val desc: String? = null,
    // actionStr
    val actionStr: String? = null,
    val tag: String? = null,
    // isShow
    val isShow: Boolean? = false,
    // isShowLine
    var isShowLine: Boolean? = true,
    // driverTrainingExamConfig
    var driverTrainingExamConfig: DriverTrainingExamConfig? = null,
    var serviceRuleProperties: ServiceRuleProperties? = null,
): Serializable
