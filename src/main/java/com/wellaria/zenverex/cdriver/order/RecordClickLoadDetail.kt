/*
 * Wraps one PointData as a RecordClickEvent whose equality depends only on that item. Equal items
 * give equal events, and the hash is taken straight from the item, so equals and hashCode agree
 * for hashed collections. Tracer enter and exit calls surround the init block and each override
 * without changing their results.
 */
package com.wellaria.zenverex.cdriver.order

import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wp.apm.evilMethod.trace.MethodTracer

class RecordClickLoadDetail(
    val item: PointData
): RecordClickEvent() {

    init {
        MethodTracer.enter(1115518493, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.<init>")
        MethodTracer.exit(1115518493, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.<init> (Lcom.wellaria.zenverex.cdriver.order.entity.data.PointData;)V")
    }

    override fun equals(other: Any?): Boolean {
        MethodTracer.enter(706120395, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.equals")
        if (this === other){
            MethodTracer.exit(706120395, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.equals (Ljava.lang.Object;)Z")
            return true
        }

        // Because the class is final, only another RecordClickLoadDetail passes. A clock or unload
        // event with the same item compares unequal.
        if (other !is RecordClickLoadDetail){
            MethodTracer.exit(706120395, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.equals (Ljava.lang.Object;)Z")
            return false
        }

        val equals = item == other.item
        MethodTracer.exit(706120395, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.equals (Ljava.lang.Object;)Z")
        return equals
    }

    override fun hashCode(): Int {
        MethodTracer.enter(1955595520, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.hashCode")
        val result = item.hashCode()
        MethodTracer.exit(1955595520, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.hashCode ()I")
        return result
    }

    override fun toString(): String {
        MethodTracer.enter(1545862690, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.toString")
        // For an item whose toString is P, this yields RecordClickLoadDetail(item=P).
        val string = "RecordClickLoadDetail(item=$item)"
        MethodTracer.exit(1545862690, "com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail.toString ()Ljava.lang.String;")
        return string
    }
}
