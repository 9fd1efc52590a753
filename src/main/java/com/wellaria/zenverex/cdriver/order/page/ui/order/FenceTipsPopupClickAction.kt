/*
 * Records a click on the fence-check tips popup and takes the pressed button's label as its only
 * argument. invoke calls trackClick between MethodTracer enter and exit calls. trackClick sends
 * the click event name, the popup title, that label and the fence tips type from the fragment's
 * order detail to fragment.trackTipsPopup.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.fenceTipsType
import com.wp.apm.evilMethod.trace.MethodTracer

internal class FenceTipsPopupClickAction(private val fragment: OrderDetailFragment) : (String) -> Unit {

    override fun invoke(button: String) {
        MethodTracer.enter(4486856, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$2.invoke");
        trackClick(button)
        MethodTracer.exit(4486856, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$2.invoke (Ljava.lang.Object;)Ljava.lang.Object;");
    }

    fun trackClick(button: String) {
        MethodTracer.enter(4825367, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$2.invoke");
        // Title and fence tips type must stay equal to those in the exposure event of
        // FenceTipsPopupExpoAction.
        fragment.trackTipsPopup("order_tips_popup_click", "围栏校验提示", button, fragment.orderDetailInfo.fenceTipsType)
        MethodTracer.exit(4825367, "com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment\$addObservers\$1\$11\$2.invoke (Ljava.lang.String;)V");
    }
}
