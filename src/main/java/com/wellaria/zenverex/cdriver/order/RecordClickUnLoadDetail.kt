/*
 * Wraps one PointData as a RecordClickEvent, defining equality and hashing through that item
 * alone. Instances with equal items are equal and share the item's hash, keeping the equals and
 * hashCode contract for sets and map keys. The init block and every override add only tracer enter
 * and exit calls and leave the computed values unchanged.
 */
package com.wellaria.zenverex.cdriver.order

import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wp.apm.evilMethod.trace.MethodTracer

class RecordClickUnLoadDetail(
    val item: PointData
): RecordClickEvent() {

    init {
        MethodTracer.enter(4581715, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.<init>")
        MethodTracer.exit(4581715, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.<init> (Lcom.wellaria.zenverex.cdriver.order.entity.data.PointData;)V")
    }

    override fun equals(other: Any?): Boolean {
        MethodTracer.enter(1736342256, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.equals")
        if (this === other){
            MethodTracer.exit(1736342256, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.equals (Ljava.lang.Object;)Z")
            return true
        }

        // The class is final, so this check passes only for another RecordClickUnLoadDetail. A
        // load or clock event carrying the same item is unequal.
        if (other !is RecordClickUnLoadDetail){
            MethodTracer.exit(1736342256, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.equals (Ljava.lang.Object;)Z")
            return false
        }

        val equals = item == other.item
        MethodTracer.exit(1736342256, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.equals (Ljava.lang.Object;)Z")
        return equals
    }

    override fun hashCode(): Int {
        MethodTracer.enter(265925968, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.hashCode")
        val result = item.hashCode()
        MethodTracer.exit(265925968, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.hashCode ()I")
        return result
    }

    override fun toString(): String {
        MethodTracer.enter(4786250, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.toString")
        // For an item whose toString is P, this yields RecordClickUnLoadDetail(item=P).
        val string = "RecordClickUnLoadDetail(item=$item)"
        MethodTracer.exit(4786250, "com.wellaria.zenverex.cdriver.order.RecordClickUnLoadDetail.toString ()Ljava.lang.String;")
        return string
    }
}
