/*
 * Holds a JSON response read through Gson, whose @SerializedName keys match the property names,
 * with every field nullable and defaulting to null so an absent key leaves it null. equals,
 * hashCode and toString are written out by hand, and each wraps its work in MethodTracer.begin and
 * end calls that share one id per method. Every return path calls end before returning, so no
 * begin is left open.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

data class GreyEntranceResponse(
    @SerializedName("showEntrance")
    var showEntrance: Boolean? = null,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("interfaceId")
    var interfaceId: String? = null
) : Serializable {

    /**
     * Compares identity first, then type, then the three fields in declaration order, and returns
     * at the first mismatch. Two nulls count as equal, while a null and a set value do not.
     */
    override fun equals(other: Any?): Boolean {
        MethodTracer.begin(4487581, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.equals")
        if (this === other) {
            MethodTracer.end(4487581, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.equals (Ljava.lang.Object;)Z")
            return true
        }

        if (other !is GreyEntranceResponse) {
            MethodTracer.end(4487581, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        if (showEntrance != other.showEntrance) {
            MethodTracer.end(4487581, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        if (desc != other.desc) {
            MethodTracer.end(4487581, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        if (interfaceId != other.interfaceId) {
            MethodTracer.end(4487581, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        MethodTracer.end(4487581, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.equals (Ljava.lang.Object;)Z")
        return true
    }

    override fun hashCode(): Int {
        MethodTracer.begin(4763163, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.hashCode")
        // Combines the fields with the 31-multiplier scheme, a null field counting as 0. For
        // example, showEntrance=true (Boolean hash 1231) with both strings null gives 1231*31*31 =
        // 1182991.
        var result = showEntrance?.hashCode() ?: 0
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (interfaceId?.hashCode() ?: 0)
        MethodTracer.end(4763163, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.hashCode ()I")
        return result
    }

    override fun toString(): String {
        MethodTracer.begin(4829314, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.toString")
        // A null field prints as the text null, for example
        // GreyEntranceResponse(showEntrance=true, desc=null, interfaceId=null).
        val stringBuilder = "GreyEntranceResponse(showEntrance=" + showEntrance + ", desc=" + desc + ", interfaceId=" + interfaceId + ")"
        MethodTracer.end(4829314, "com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse.toString ()Ljava.lang.String;")
        return stringBuilder
    }

}
