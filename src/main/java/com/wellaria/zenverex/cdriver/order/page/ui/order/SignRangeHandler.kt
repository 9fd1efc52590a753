package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.request.CheckRangeRequest

internal class SignRangeHandler(private val fragment: ControlOrderDetailFragment) :
    (CheckRangeRequest) -> Unit {
    /**
     * Passes the delegate's range request to this fragment's range check.
     */
    override fun invoke(request: CheckRangeRequest) {
        fragment.postCheckDriverSignInRange(request)
    }

}
