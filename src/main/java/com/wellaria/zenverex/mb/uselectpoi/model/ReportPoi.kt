/*
 * Serializable record of a reported point of interest, holding region, type and source fields.
 * Kotlin runs init blocks and initializers in source order, so MethodTracer enter comes before
 * every field default and exit after them.
 */
package com.wellaria.zenverex.mb.uselectpoi.model

import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

open class ReportPoi : Serializable {
    init {
        MethodTracer.enter(992408474, "com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi.<init>");
    }

    var location_source: String? = null

    /**
     * 区域代码
     */
    var adcode: String? = null

    /**
     * 类型ID
     */
    var typecode: String? = ""

    var wgs_source: Int = 1

    var type: String? = null

    var poi_source: String? = null

    init {
        MethodTracer.exit(992408474, "com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi.<init> ()V");
    }
}
