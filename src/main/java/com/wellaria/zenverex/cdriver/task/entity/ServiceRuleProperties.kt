package com.wellaria.zenverex.cdriver.task.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @file  ServiceRuleProperties
 */
data class ServiceRuleProperties(

        @SerializedName("showEntrance") val showEntrance: Boolean? = false

) : Serializable{

}
