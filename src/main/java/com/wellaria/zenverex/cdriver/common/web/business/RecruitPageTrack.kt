/*
 * Gson-mapped tracking payload: an event name plus its page_click and page_name properties.
 */
package com.wellaria.zenverex.cdriver.common.web.business

import com.google.gson.annotations.SerializedName

data class RecruitPageTrack(
    @SerializedName("event") private val event: String,
    @SerializedName("properties") val properties: Properties
)
