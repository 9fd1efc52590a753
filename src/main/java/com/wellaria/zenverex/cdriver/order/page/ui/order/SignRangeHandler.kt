package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.request.SignRangeRequest

internal class SignRangeHandler(private val fragment: ControlOrderDetailFragment) :
    (SignRangeRequest) -> Unit {
    /**
     * Passes the delegate's range request to the file-level check for this fragment.
     */
    override fun invoke(request: SignRangeRequest) {
        postCheckDriverSignInRange(fragment, request)
    }

}
