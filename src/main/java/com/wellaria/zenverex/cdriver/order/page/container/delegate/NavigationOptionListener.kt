/*
 * Turns a tapped option index from a choice popup into a fixed label. It reports that label,
 * together with the order, through OrderTrackAPI.driverSeachChoosePopupClick.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI

internal class NavigationOptionListener(
    private val orderInfo: OrderDetailInfoResponse
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // Only indexes 0 through 4 are reported. Any other index, including a negative one,
        // matches no branch and sends nothing.
        when (index) {
            // The branches differ only in the name string. Reordering them changes which label
            // each index reports.
            0 -> {
                OrderTrackAPI.driverSeachChoosePopupClick(
                    orderInfo = orderInfo,
                    name = "高德导航(内置)"
                )
            }
            1 -> {
                OrderTrackAPI.driverSeachChoosePopupClick(
                    orderInfo = orderInfo,
                    name = "百度导航"
                )
            }
            2 -> {
                OrderTrackAPI.driverSeachChoosePopupClick(
                    orderInfo = orderInfo,
                    name = "高德导航"
                )
            }
            3 -> {
                OrderTrackAPI.driverSeachChoosePopupClick(
                    orderInfo = orderInfo,
                    name = "下载页面"
                )
            }
            4 -> {
                OrderTrackAPI.driverSeachChoosePopupClick(
                    orderInfo = orderInfo,
                    name = "取消"
                )
            }
        }
    }
}
