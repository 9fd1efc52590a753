/*
 * Answers whether the order detail response captured at construction carries ticket information;
 * the response is read fresh on each call, and invoke and checkTicket each add their own nested
 * MethodTracer begin/end pair around the check.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wp.apm.evilMethod.trace.MethodTracer

private class PointTicketCheckLambda(private val response : OrderDetailInfoResponse) : () -> Boolean{

    override fun invoke() : Boolean {
        MethodTracer.begin(4479503, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$configPointRecycleView\$1\$1.invoke")
        // also runs the end mark after checkTicket has produced its value and hands that same
        // value back unchanged.
        return checkTicket().also {
            MethodTracer.end(4479503, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$configPointRecycleView\$1\$1.invoke ()Ljava.lang.Object;")
        }
    }

    private fun checkTicket() : Boolean {
        MethodTracer.begin(1899064249, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$configPointRecycleView\$1\$1.invoke")
        // True for any non-null ticketInfo, whatever it contains; false only when ticketInfo is
        // null.
        return (response.ticketInfo != null).also {
            MethodTracer.end(1899064249, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$configPointRecycleView\$1\$1.invoke ()Ljava.lang.Boolean;")
        }
    }
}
