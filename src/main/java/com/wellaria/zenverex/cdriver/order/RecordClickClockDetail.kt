/*
 * Wraps one PointData as a RecordClickEvent whose equality rests only on that item. Two instances
 * are equal exactly when their items are equal, and the hash is the item's hash, so equals and
 * hashCode stay consistent in sets and as map keys. The init block and each override only add
 * tracer enter and exit calls around that logic.
 */
package com.wellaria.zenverex.cdriver.order

import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wp.apm.evilMethod.trace.MethodTracer

class RecordClickClockDetail(
    val item: PointData
) : RecordClickEvent() {

    init {
        MethodTracer.enter(1656755, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.<init>")
        MethodTracer.exit(1656755, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.<init> (Lcom.wellaria.zenverex.cdriver.order.entity.data.PointData;)V")
    }

    override fun equals(other: Any?): Boolean {
        MethodTracer.enter(1861947809, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.equals")
        if (this === other){
            MethodTracer.exit(1861947809, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.equals (Ljava.lang.Object;)Z")
            return true
        }

        // The class is final, so this check accepts only another RecordClickClockDetail. A
        // RecordClickLoadDetail or RecordClickUnLoadDetail holding the same item is not equal.
        if (other !is RecordClickClockDetail){
            MethodTracer.exit(1861947809, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.equals (Ljava.lang.Object;)Z")
            return false
        }

        val equals = item == other.item
        MethodTracer.exit(1861947809, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.equals (Ljava.lang.Object;)Z")
        return equals
    }

    override fun hashCode(): Int {
        MethodTracer.enter(4583694, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.hashCode")
        val result = item.hashCode()
        MethodTracer.exit(4583694, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.hashCode ()I")
        return result
    }

    override fun toString(): String {
        MethodTracer.enter(4818973, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.toString")
        // For an item whose toString is P, this yields RecordClickClockDetail(item=P).
        val string = "RecordClickClockDetail(item=$item)"
        MethodTracer.exit(4818973, "com.wellaria.zenverex.cdriver.order.RecordClickClockDetail.toString ()Ljava.lang.String;")
        return string
    }
}
