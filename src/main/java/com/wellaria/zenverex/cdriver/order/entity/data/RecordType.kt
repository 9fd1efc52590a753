package com.wellaria.zenverex.cdriver.order.entity.data

/** 节点记录类型: the record link a stop shows (goods record type 0 load, 1 unload; clock-in record) and its text. */
enum class RecordType(val value: Int, val type: String) {
    LOAD_RECORD(0, "装货记录"),
    UNLOAD_RECORD(1, "卸货记录"),
    CLOCK_RECORD(2, "打卡记录")
}
