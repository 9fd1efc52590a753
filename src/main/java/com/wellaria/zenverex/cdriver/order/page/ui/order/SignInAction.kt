/*
 * Chooses the location step for the current operator: SIGN_IN and SIGN_IN_SITE get a range check
 * answered through SignRangeHandler, and other operators only refresh the current location.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate

internal class SignInAction(
    private val displayManagerDelegate: DisplayManagerDelegate?,
    private val fragment: ControlOrderDetailFragment
) :
    Function0<Unit> {
    override fun invoke() {
        // With a null delegate both tests fail, and the else call is skipped too.
        if (displayManagerDelegate?.getCurrentControlOperator() == ControlOperator.SIGN_IN || displayManagerDelegate?.getCurrentControlOperator() == ControlOperator.SIGN_IN_SITE) {
            displayManagerDelegate?.postCheckDriverSignInRange(SignRangeHandler(fragment))
        } else {
            displayManagerDelegate?.updateCurrentLocation()
        }
    }


}
