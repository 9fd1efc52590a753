/*
 * Builds display text for an order's ticket time: invoke delegates to timeText, which formats
 * ticketInfo.rearChangeValue as a date string and passes it, with the response's currentTime, to
 * DateUtils.homeOrderFormatTime. Both methods add nested MethodTracer pairs around the work.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wp.apm.evilMethod.trace.MethodTracer

private class PointTicketTimeLambda(private val response: OrderDetailInfoResponse) : () -> String{

    override fun invoke(): String {
        MethodTracer.begin(4481670, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$configPointRecycleView\$1\$2.invoke")
        return timeText().also {
            MethodTracer.end(4481670, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$configPointRecycleView\$1\$2.invoke ()Ljava.lang.Object;")
        }
    }

    private fun timeText() : String {
        MethodTracer.begin(2036352708, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$configPointRecycleView\$1\$2.invoke")
        // When ticketInfo or its rearChangeValue is null, the safe-call chain short-circuits and
        // homeOrderFormatTime receives null as its first argument; otherwise the value is
        // formatted with a 24-hour year-month-day hour:minute:second pattern before being passed
        // on.
        return (DateUtils.homeOrderFormatTime(
            response.ticketInfo?.rearChangeValue?.let { rearChangeValue -> DateUtils.formatTimestamp("yyyy-MM-dd HH:mm:ss", rearChangeValue) },
            response.currentTime)).also {
            MethodTracer.end(2036352708, "com.wellaria.zenverex.cdriver.order.page.container.overlay.DriverOrderDetailOverlayView\$configPointRecycleView\$1\$2.invoke ()Ljava.lang.String;")
        }
    }
}
