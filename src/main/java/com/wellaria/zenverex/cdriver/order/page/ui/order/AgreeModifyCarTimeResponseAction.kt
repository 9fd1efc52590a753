/*
 * Forwards the driver's agreement to a car-time change to the fragment's view model, passing the
 * order number, the fulfillment number and the id of the response this action was built with. The
 * instance is used as a no-argument function, and invoke only wraps agreeModifyCarTime in a
 * MethodTracer enter and exit pair.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse
import com.wp.apm.evilMethod.trace.MethodTracer

internal class AgreeModifyCarTimeResponseAction(
    private val fragment: OrderDetailFragment,
    private val response: ModifyCarTimeResponse?
) : () -> Unit {

    override fun invoke() {
        MethodTracer.enter(1309409078, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$2.invoke");
        agreeModifyCarTime()
        MethodTracer.exit(1309409078, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$2.invoke ()Ljava.lang.Object;");
    }

    fun agreeModifyCarTime() {
        MethodTracer.enter(4838150, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$2.invoke");
        // The fulfillment number and the response id may each be null: a null orderDetailInfo or a
        // null response is passed on as null and does not stop the call.
        fragment.viewModel.agreeModifyCarTime(
            fragment.orderNo,
            fragment.orderDetailInfo?.fulfillmentNo,
            response?.id
        )
        MethodTracer.exit(4838150, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$19\$1\$2.invoke ()V");
    }
}
