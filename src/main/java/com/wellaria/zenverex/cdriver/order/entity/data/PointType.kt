package com.wellaria.zenverex.cdriver.order.entity.data

/** 节点类型 (PointData.pointType) */
enum class PointType(val value: Int) {
    LOADING(1),
    UNLOAD(2)
}
