/*
 * Holds three nullable Int switch values parsed by Gson from the keys named in @SerializedName,
 * each left null when its key is absent. toString, equals and hashCode are overridden by hand.
 * Each one brackets its body with MethodTracer.begin and MethodTracer.end using a single id, and
 * calls end on every return path.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

data class ListenGrabSwitchResponse(
        @SerializedName("listenOrderSwitch")
        var listenOrderSwitch: Int? = null,
        @SerializedName("autoGrabOrderSwitch")
        var autoGrabOrderSwitch: Int? = null,
        @SerializedName("crossCityOrderSwitch")
        var crossCityOrderSwitch: Int? = null
): Serializable {
    /**
     * Unlike the other responses, this output has no class name and uses braces and spaced equals
     * signs, for example {listenOrderSwitch = 1, autoGrabOrderSwitch = null, crossCityOrderSwitch
     * = 0}.
     */
    override fun toString(): String {
        MethodTracer.begin(4504035, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.toString")
        val stringBuilder = "{listenOrderSwitch = " + listenOrderSwitch + ", autoGrabOrderSwitch = " + autoGrabOrderSwitch + ", crossCityOrderSwitch = " + crossCityOrderSwitch + "}"
        MethodTracer.end(4504035, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.toString ()Ljava.lang.String;")
        return stringBuilder
    }

    /**
     * Checks identity, then type, then the three switches in order, and stops at the first
     * difference. A null switch equals only another null, never 0.
     */
    override fun equals(other: Any?): Boolean {
        MethodTracer.begin(4532302, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.equals")
        if (this === other) {
            MethodTracer.end(4532302, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.equals (Ljava.lang.Object;)Z")
            return true
        }

        if (other !is ListenGrabSwitchResponse) {
            MethodTracer.end(4532302, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        if (listenOrderSwitch != other.listenOrderSwitch) {
            MethodTracer.end(4532302, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        if (autoGrabOrderSwitch != other.autoGrabOrderSwitch) {
            MethodTracer.end(4532302, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        if (crossCityOrderSwitch != other.crossCityOrderSwitch) {
            MethodTracer.end(4532302, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.equals (Ljava.lang.Object;)Z")
            return false
        }

        MethodTracer.end(4532302, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.equals (Ljava.lang.Object;)Z")
        return true
    }

    override fun hashCode(): Int {
        MethodTracer.begin(4808786, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.hashCode")
        // A null counts as 0 in the 31-multiplier hash, so a null switch and a 0 switch hash alike
        // even though equals tells them apart. For example, switches 1, 0, 1 give ((1*31)+0)*31+1
        // = 962.
        var result = listenOrderSwitch?.hashCode() ?: 0
        result = 31 * result + (autoGrabOrderSwitch?.hashCode() ?: 0)
        result = 31 * result + (crossCityOrderSwitch?.hashCode() ?: 0)
        MethodTracer.end(4808786, "com.wellaria.zenverex.cdriver.grab.data.response.ListenGrabSwitchResponse.hashCode ()I")
        return result
    }

}
