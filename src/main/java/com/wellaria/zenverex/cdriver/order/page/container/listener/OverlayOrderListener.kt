package com.wellaria.zenverex.cdriver.order.page.container.listener

import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

/**
 * Order lifecycle callbacks for an overlay. OrderOverlayPage gives each one an empty body, so
 * subclasses override only what they need.
 */
interface OverlayOrderListener {
    fun onStart()
    fun onReset()
    fun onLoaded(data: OrderDetailInfoResponse)
    fun onContrarilyOperated(data: OrderDetailInfoResponse, operate: ControlOperator)
    fun onFlagChanged(isOpen: Boolean, operator: ControlOperator)
    fun onUpdated(data: OrderDetailInfoResponse)
    fun onRefreshed(data: OrderDetailInfoResponse)
    fun onStop()
    fun onClose()
}
