/*
 * Serializable requirement entry whose id and name Gson maps from the keys requirement_id and
 * name. The MethodTracer calls sit in init blocks placed around the fields, so they bracket field
 * initialization.
 */
package com.wellaria.zenverex.mb.uselectpoi.model

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

class RequirementSize : Serializable {

    init {
        MethodTracer.enter(4862471, "com.wellaria.zenverex.mb.uselectpoi.model.RequirementSize.<init>");
    }

    @SerializedName("requirement_id")
    var requirementId: Int? = 0
    @SerializedName("name")
    var name: String? = null

    init {
        MethodTracer.exit(4862471, "com.wellaria.zenverex.mb.uselectpoi.model.RequirementSize.<init> ()V");
    }
}
