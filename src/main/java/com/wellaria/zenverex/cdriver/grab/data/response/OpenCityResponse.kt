/*
 * Carries a single nullable openCityType that Gson reads from the matching JSON key, left null
 * when the key is absent. equals, hashCode and toString each wrap their work in MethodTracer.begin
 * and end calls sharing one id, with end called before every return.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

data class OpenCityResponse(
    @SerializedName("openCityType")
    var openCityType: Int? = null
) : Serializable {

    /**
     * Equal only to another OpenCityResponse with the same openCityType, where two nulls match and
     * a null never matches a number.
     */
    override fun equals(other: Any?): Boolean {
        MethodTracer.begin(4840711, "com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse.equals")
        if (this === other) {
            MethodTracer.end(4840711, "com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse.equals (Ljava.lang.Object;)Z")
            return true
        }

        if (other !is OpenCityResponse) {
            MethodTracer.end(4840711, "com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        if (openCityType != other.openCityType) {
            MethodTracer.end(4840711, "com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        MethodTracer.end(4840711, "com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse.equals (Ljava.lang.Object;)Z")
        return true
    }

    override fun hashCode(): Int {
        MethodTracer.begin(2066378509, "com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse.hashCode")
        // An Int hashes to its own value, so openCityType 2 gives hash 2, and a null type gives 0,
        // the same as a type of 0.
        val hashCode = openCityType?.hashCode() ?: 0
        MethodTracer.end(2066378509, "com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse.hashCode ()I")
        return hashCode
    }

    override fun toString(): String {
        MethodTracer.begin(4841120, "com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse.toString")
        // Prints, for example, OpenCityResponse(openCityType=2), or openCityType=null when the
        // type is unset.
        val stringBuilder = "OpenCityResponse(openCityType=" + openCityType + ")"
        MethodTracer.end(4841120, "com.wellaria.zenverex.cdriver.grab.data.response.OpenCityResponse.toString ()Ljava.lang.String;")
        return stringBuilder
    }

}
