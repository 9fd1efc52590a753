/*
 * Gson-mapped pair of page_click and page_name values for a tracking event.
 */
package com.wellaria.zenverex.cdriver.common.web.business

import com.google.gson.annotations.SerializedName

data class Properties(
    @SerializedName("page_click") val page_click: String,
    @SerializedName("page_name") val page_name: String
)
