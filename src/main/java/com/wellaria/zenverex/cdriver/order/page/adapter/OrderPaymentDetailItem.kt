/*
 * Row contract for OrderPaymentDetailAdapter, which displays only title, money, datetime and
 * content.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter

interface OrderPaymentDetailItem {
    val title: String
    val money: String
    val datetime: String
    val content: String
    val jumpLink: Boolean
    val billId: String?
    val actualAmountFen: Int
}
