package com.wellaria.zenverex.cdriver.order.entity.data

/** 等候费计时节点状态: status is the nodeStatus sent and received; 0 means timing has not started. */
enum class NodeStatus(val status: Int, val desc: String) {
    NOT_START(0, "未计时"),
    TIMING(1, "计时中"),
    PAUSED(2, "已暂停"),
    END(3, "已结束")
}
