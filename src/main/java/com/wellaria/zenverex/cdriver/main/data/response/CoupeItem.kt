/*
 * One entry of CoupeConfigResponse's list, parsed by Gson; name, time and title may each be null.
 */
package com.wellaria.zenverex.cdriver.main.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CoupeItem(
    @SerializedName("name") val name: String?,
    @SerializedName("time") val time: String?,
    @SerializedName("title") val title: String?,
) : Serializable
