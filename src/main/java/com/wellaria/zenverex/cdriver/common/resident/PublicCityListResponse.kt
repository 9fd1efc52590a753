/*
 * Holds one named node of a nested tree parsed by Gson, where each node may contain child nodes of
 * the same type, and supplies the shortened showText label that WheelItem requires.
 */
package com.wellaria.zenverex.cdriver.common.resident

import com.google.gson.annotations.SerializedName
import com.wellaria.zenverex.cdriver.common.wheel.WheelItem
import java.io.Serializable

/**
 * Because children is nullable, code that walks the tree must treat null as a node with no
 * children.
 */
data class PublicCityListResponse(
    @SerializedName("adcode")
    val adCode : String,
    @SerializedName("jp")
    val jp : String,
    @SerializedName("py")
    val py : String,
    @SerializedName("level")
    val level : String,
    @SerializedName("name")
    var name : String,
    @SerializedName("children")
    var children : ArrayList<PublicCityListResponse>?
) : WheelItem,Serializable {

    // Names longer than 7 characters are cut off and end with "..."
    override val showText: String
        get() {
            // A 9-character name becomes its first 7 characters plus "...", 10 in all; a
            // 7-character name is returned unchanged.
            return if(name.length>7)  name.subSequence(0,7).toString() +"..." else name
        }
}
