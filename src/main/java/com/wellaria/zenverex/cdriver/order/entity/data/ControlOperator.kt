package com.wellaria.zenverex.cdriver.order.entity.data

/**
 * 管控订单当前操作: value orders the steps of a field-control order; fileType is the photo type an
 * upload made during the step carries (1 goods, 3 address, -1 none), as in the goods record screen.
 */
enum class ControlOperator(val value: Int, val fileType: Int) {
    START(0, -1),
    SIGN_IN(1, 3),
    SIGN_IN_SITE(2, -1),
    LOADING(3, 1),
    CLOCK_IN(4, 3),
    START_DELIVERY(5, -1),
    TO_FINISH(6, -1),
    FINISHED(7, -1),
    CANCELED(8, -1)
}
