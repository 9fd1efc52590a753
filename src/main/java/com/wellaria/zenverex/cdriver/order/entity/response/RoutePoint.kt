/*
 * Describes one stop on a route read from JSON; every field is nullable and defaults to null.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RoutePoint(@SerializedName("pointAddress") val pointAddress: String? = null,
                      @SerializedName("pointDetailAddress") val pointDetailAddress: String? = null,
                      @SerializedName("pointName") val pointName: String? = null,
                      @SerializedName("pointSort") val pointSort: Int? = null,
                      @SerializedName("pointLatlon") val pointLatlon: String? = null) : Serializable{}
