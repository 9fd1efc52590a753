/*
 * Callback that passes a point-state update request to the fragment's postUpdatePointState;
 * UpdatePointStatusAction hands it to the delegate.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.request.UpdatePointStateRequest

class UpdatePointStateAction(private val fragment: ControlOrderDetailFragment) : (UpdatePointStateRequest) -> Unit {
    override fun invoke(updatePointStateRequest: UpdatePointStateRequest) {
        fragment.postUpdatePointState(updatePointStateRequest)
    }
}
