/*
 * No-argument callback that has the delegate refresh its must-upload image status; a null delegate
 * makes it a no-op.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate

internal class ResetDisplayAction(private val displayManagerDelegate: DisplayManagerDelegate?) :
    Function0<Unit> {
    override fun invoke() {
        displayManagerDelegate?.updateMustImageUploadStatus()
    }

}
