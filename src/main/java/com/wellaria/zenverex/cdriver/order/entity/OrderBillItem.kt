/*
 * Bill rows expose fen amounts and get a derived dispatch amount: freight, plus the recommendation
 * fee and minus the deduction, each applied only when positive, then shown in yuan by Converter.
 */
package com.wellaria.zenverex.cdriver.order.entity

import com.wellaria.zenverex.cdriver.order.utils.Converter

interface OrderBillItem {
    //运费
    val billAmountFen: Int

    //推荐费
    val attachAmountFen: Int
    val deductionFen: Int

    // 派单金额
    fun getOrderAmount(): Int {
        if (attachAmountFen <= 0 && deductionFen <= 0) {
            return billAmountFen
        }
        if (attachAmountFen > 0 && deductionFen <= 0) {
            return billAmountFen + attachAmountFen
        }
        if (attachAmountFen > 0 && deductionFen > 0) {
            return billAmountFen + attachAmountFen - deductionFen
        }
        if (attachAmountFen <= 0 && deductionFen > 0) {
            return billAmountFen - deductionFen
        }
        // Unreachable, since the four checks above cover every sign combination.
        return 0
    }

    // 派单金额 加上了 推荐费 和减去补助金额
    fun getOrderAmountFormat(): String {
        return Converter.getInstance().fenToYuan(getOrderAmount()) + "元"
    }

}
