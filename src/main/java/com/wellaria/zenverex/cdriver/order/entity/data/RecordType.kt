package com.wellaria.zenverex.cdriver.order.entity.data

/** 节点记录类型: the record link a stop shows (goods record type 0 load, 1 unload; clock-in record). */
enum class RecordType(val value: Int) {
    LOAD_RECORD(0),
    UNLOAD_RECORD(1),
    CLOCK_RECORD(2)
}
