/*
 * Describes a Gson-mapped, Serializable city entry that nests at most one child entry, so entries
 * form a chain.
 */
package com.wellaria.zenverex.cdriver.common.resident

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A null children ends the chain.
 */
data class PublicCityListChildren(
        @SerializedName("adCode") val adCode: String,
        @SerializedName("jp") val jp: String,
        @SerializedName("py") val py: String,
        @SerializedName("level") val level: String,
        @SerializedName("name") var name: String,
        @SerializedName("children") val children: PublicCityListChildren?
        ): Serializable {
}
