/*
 * Records a change to a time value as a type, an id, and the new and old values, all as nullable
 * numbers. It is a data class whose equals, hashCode and toString are written out by hand over the
 * same four properties in the same order, so two objects that compare equal also hash alike. Each
 * method calls methodEnter on entry and methodExit with the matching id on every return path.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

data class ModifyCarTimeResponse(
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("id")
    var id: Long? = null,
    //新的
    @SerializedName("rearChangeValue")
    var rearChangeValue: Long? = null,
    //旧的
    @SerializedName("preChangeValue")
    var preChangeValue: Long? = null
) :

    Serializable {
    /**
     * Checks identity first, then the runtime type, then compares type, id, rearChangeValue and
     * preChangeValue one by one and returns false at the first mismatch; two nulls count as equal
     * in each comparison.
     */
    override fun equals(other: Any?): Boolean {
        MethodTracer.methodEnter(4801784, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.equals")
        if (this === other) {
            MethodTracer.methodExit(4801784, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.equals (Ljava.lang.Object;)Z")
            return true
        }
        // After this check a smart cast lets second be used as ModifyCarTimeResponse with no
        // explicit cast.
        if (other !is ModifyCarTimeResponse) {
            MethodTracer.methodExit(4801784, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.equals (Ljava.lang.Object;)Z")
            return false
        }
        val second = other
        if (this.type != second.type) {
            MethodTracer.methodExit(4801784, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.equals (Ljava.lang.Object;)Z")
            return false
        }
        if (this.id != second.id) {
            MethodTracer.methodExit(4801784, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.equals (Ljava.lang.Object;)Z")
            return false
        }
        if (this.rearChangeValue != second.rearChangeValue) {
            MethodTracer.methodExit(4801784, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.equals (Ljava.lang.Object;)Z")
            return false
        }
        val areEqual = this.preChangeValue == second.preChangeValue
        MethodTracer.methodExit(4801784, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.equals (Ljava.lang.Object;)Z")
        // Returns the same value as areEqual.
        return if (!areEqual) {
            false
        } else {
            true
        }
    }

    /**
     * Folds the four values with the factor 31, and a null counts as 0; e.g. type=1 with the rest
     * null gives 1, then 31, 961 and 29791. A Long hashes as the XOR of its two 32-bit halves.
     */
    override fun hashCode(): Int {
        MethodTracer.methodEnter(1763577919, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.hashCode")
        var result = this.type?.hashCode() ?: 0
        result = 31 * result + (this.id?.hashCode() ?: 0)
        result = 31 * result + (this.rearChangeValue?.hashCode() ?: 0)
        result = 31 * result + (this.preChangeValue?.hashCode() ?: 0)
        MethodTracer.methodExit(1763577919, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.hashCode ()I")
        return result
    }

    override fun toString(): String {
        MethodTracer.methodEnter(4563019, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.toString")
        // Nulls print as the word null, e.g. ModifyCarTimeResponse(type=null, id=5,
        // rearChangeValue=null, preChangeValue=null).
        val str = "ModifyCarTimeResponse(type=" + this.type + ", id=" + this.id + ", rearChangeValue=" + this.rearChangeValue + ", preChangeValue=" + this.preChangeValue + ")"
        MethodTracer.methodExit(4563019, "com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse.toString ()Ljava.lang.String;")
        return str
    }
}
