/*
 * Callback that passes a point-data upload request from the clock-in step to the fragment's
 * postUploadPointData.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest

class ClockInUploadPointDataAction(private val fragment: ControlOrderDetailFragment) : (UploadPointDataRequest) -> Unit {
    override fun invoke(uploadPointDataRequest: UploadPointDataRequest) {
        fragment.postUploadPointData(uploadPointDataRequest)
    }
}
