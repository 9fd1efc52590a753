/*
 * No-argument callback that starts photo selection through the upload delegate, with the fragment
 * as host; a null delegate makes it a no-op.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.container.delegate.UploadManagerDelegate

internal class UploadBindAction(
    private val uploadManagerDelegate: UploadManagerDelegate?,
    private val fragment: ControlOrderDetailFragment
) :
    Function0<Unit> {
    override fun invoke() {
        uploadManagerDelegate?.selectPhoto(fragment)
    }

}
