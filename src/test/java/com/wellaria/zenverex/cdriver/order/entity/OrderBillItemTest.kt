package com.wellaria.zenverex.cdriver.order.entity

import org.junit.Assert.assertEquals
import org.junit.Test

/** A bill's order amount is the freight plus the recommendation fee less the deduction, each counted only when positive. */
class OrderBillItemTest {

    @Test
    fun amountCountsOnlyPositiveFeeAndDeduction() {
        assertEquals("11.5元", BillAdapterItems(billAmountFen = 1000, attachAmountFen = 200, deductionFen = 50).getOrderAmountFormat())
        assertEquals(970, BillAdapterItems(billAmountFen = 1000, attachAmountFen = -5, deductionFen = 30).getOrderAmount())
        assertEquals(1200, BillAdapterItems(billAmountFen = 1000, attachAmountFen = 200, deductionFen = -9).getOrderAmount())
        assertEquals("10元", BillAdapterItems(billAmountFen = 1000).getOrderAmountFormat())
    }
}
