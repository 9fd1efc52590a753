package com.wellaria.zenverex.cdriver.order.entity.data

/**
 * 节点状态: value is the point's pointStatus, status the label shown before its address,
 * eventCode the event sent to /fulfill/updatePointState to move a point into this status.
 */
enum class PointStatus(val value: Int, val status: String, val eventCode: String) {
    NOT_START(0, "未开始", "point_not_start"),
    ON_THE_WAY(1, "前往", "point_depart"),
    HAVE_REACHED(2, "已到达", "point_arrive"),
    HAVE_RECORDED(3, "已录入", "point_record"),
    HAVE_FINISHED(4, "已完成", "point_finish")
}
