package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.request.CheckRangeRequest

internal class SignRangeHandler(private val fragment: ControlOrderDetailFragment) :
    (CheckRangeRequest) -> Unit {
    /**
     * Passes the delegate's range request to the file-level check for this fragment.
     */
    override fun invoke(request: CheckRangeRequest) {
        postCheckDriverSignInRange(fragment, request)
    }

}
