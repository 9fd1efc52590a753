/*
 * Callback that passes a point-state update request to the fragment's postUpdatePointState, the
 * same call that UpdatePointStateAction makes.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.request.UpdatePointStateRequest

class UpdatePointStateListener(
    private val fragment: ControlOrderDetailFragment
) : (UpdatePointStateRequest) -> Unit {
    override fun invoke(updatePointStateRequest: UpdatePointStateRequest) {
        fragment.postUpdatePointState(updatePointStateRequest)
    }
}
