/*
 * Two stop kinds, each with its code and displayed title.
 */
package com.wellaria.zenverex.cdriver.order.entity.data

/** 节点类型 (PointData.pointType) */
enum class PointType(val value: Int, val title: String) {
    LOADING(1, "装货"),
    UNLOAD(2, "卸货")
}
