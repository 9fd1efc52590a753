/*
 * Wraps the recruit task list read from the items key; items is null when that key is absent.
 */
package com.wellaria.zenverex.cdriver.home.entity.response

import com.google.gson.annotations.SerializedName

data class GetRecruitListResponse(
    @SerializedName("items")
    val items: List<RecruitItem>? = null
) {
}
