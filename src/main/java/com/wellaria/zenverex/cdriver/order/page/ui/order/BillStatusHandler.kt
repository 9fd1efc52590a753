/*
 * Handles the answer to the bill-confirmation prompt and logs the choice on the fragment as a
 * tips-popup click under the bill-confirmation title.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.abi.GoodsRecordNavigator
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

internal class BillStatusHandler(
    private val orderInfo: OrderDetailInfoResponse?,
    private val fragment: OrderDetailFragment,
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // Only a confirmation opens the goods record, using the order's freight number; that
        // number may be null when no order info was supplied.
        if (confirmed) {
            GoodsRecordNavigator
                .goGoodsRecord(
                    orderInfo?.freightNo,
                )
            fragment.trackTipsPopup("order_tips_popup_click", "账单确认", "立即确认")
        } else {
            fragment.trackTipsPopup("order_tips_popup_click", "账单确认", "取消")
        }
    }
}
