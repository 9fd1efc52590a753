/*
 * Gson-mapped holder for three nullable Int switches, filled from the keys named in
 * SerializedName; a key absent from the JSON leaves its field null. toString, equals and hashCode
 * are written out by hand over the same three fields. Two instances are equal exactly when all
 * three values match, with null matching null, and equal instances get equal hash codes.
 */
package com.wellaria.zenverex.cdriver.common.manager

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer

data class ListenAutoGrabSwitch(
    @SerializedName("listenOrderSwitch")
    val listenOrderSwitch: Int? = null,
    @SerializedName("autoGrabOrderSwitch")
    val autoGrabOrderSwitch: Int? = null,
    @SerializedName("crossCityOrderSwitch")
    val crossCityOrderSwitch: Int? = null
) {
    /**
     * Lists all three fields in braces, for example {listenOrderSwitch = 1, autoGrabOrderSwitch =
     * null, crossCityOrderSwitch = 0}.
     */
    override fun toString(): String {
        MethodTracer.enter(1397272949, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.toString")
        val s = "{listenOrderSwitch = $listenOrderSwitch, autoGrabOrderSwitch = $autoGrabOrderSwitch, crossCityOrderSwitch = $crossCityOrderSwitch}"
        MethodTracer.exit(1397272949, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.toString ()Ljava.lang.String;")
        return s
    }

    /**
     * Checks for the same reference first, then the type, then each field in turn. The first
     * mismatch returns false, and every return path calls MethodTracer.exit first.
     */
    override fun equals(other: Any?): Boolean {
        MethodTracer.enter(4752132, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.equals")
        if (this === other) {
            MethodTracer.exit(4752132, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.equals (Ljava.lang.Object;)Z")
            return true
        }
        if (other !is ListenAutoGrabSwitch) {
            MethodTracer.exit(4752132, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.equals (Ljava.lang.Object;)Z")
            return false
        }

        if (this.listenOrderSwitch != other.listenOrderSwitch) {
            MethodTracer.exit(4752132, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.equals (Ljava.lang.Object;)Z")
            return false
        }
        if (this.autoGrabOrderSwitch != other.autoGrabOrderSwitch) {
            MethodTracer.exit(4752132, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.equals (Ljava.lang.Object;)Z")
            return false
        }
        if (this.crossCityOrderSwitch != other.crossCityOrderSwitch) {
            MethodTracer.exit(4752132, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.equals (Ljava.lang.Object;)Z")
            return false
        }
        MethodTracer.exit(4752132, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.equals (Ljava.lang.Object;)Z")
        return true
    }

    /**
     * Combines the fields with a multiplier of 31, counting null as 0. For example, (1, null, 2)
     * gives 31*1+0 = 31, then 31*31+2 = 963.
     */
    override fun hashCode(): Int {
        MethodTracer.enter(411498612, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.hashCode")
        var result = listenOrderSwitch?.hashCode() ?: 0
        result = 31 * result + (autoGrabOrderSwitch?.hashCode() ?: 0)
        result = 31 * result + (crossCityOrderSwitch?.hashCode() ?: 0)
        MethodTracer.exit(411498612, "com.wellaria.zenverex.cdriver.common.manager.ListenAutoGrabSwitch.hashCode ()I")
        return result
    }
}
