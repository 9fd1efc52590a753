package com.wellaria.zenverex.cdriver.order.entity.data

/** 账单状态: 1 is a bill waiting for the driver to submit it. */
enum class BillStatus(val value: Int) {
    PENDING_SUBMIT(1)
}
