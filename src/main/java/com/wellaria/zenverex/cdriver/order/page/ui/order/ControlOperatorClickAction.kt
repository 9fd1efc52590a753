/*
 * Routes each control-operator click from the display manager delegate. Driver actions post
 * through the delegate with a callback that ends at the fragment. Launch actions set the current
 * operator, title, detail-ready flag and overlay view. Completing the order calls the fragment
 * directly.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate

class ControlOperatorClickAction(
    private val displayManagerDelegate: DisplayManagerDelegate,
    private val fragment: ControlOrderDetailFragment
) : (DisplayManagerDelegate.ControlOperatorAction) -> Unit {
    override fun invoke(controlOperatorClick: DisplayManagerDelegate.ControlOperatorAction) {
        // Loading posts with 1 and clock-in with 2, and each gets its own callback that forwards
        // the upload to the fragment.
        when (controlOperatorClick) {
            is DisplayManagerDelegate.DriverSignIn -> displayManagerDelegate.postDriverSignIn(
                DriverSignInAction(
                    fragment
                )
            )
            is DisplayManagerDelegate.DriverLoading -> displayManagerDelegate.postControlUploadPointData(
                1,
                LoadingUploadPointDataAction(fragment)
            )
            is DisplayManagerDelegate.DriverClockIn -> displayManagerDelegate.postControlUploadPointData(
                2,
                ClockInUploadPointDataAction(fragment)
            )
            //签到
            is DisplayManagerDelegate.LaunchSignIn -> {
                // SIGN_IN is one of the operators for which BackPressedCallback reloads the detail
                // instead of going back.
                displayManagerDelegate.setCurrentControlOperator(ControlOperator.SIGN_IN)
                fragment.listener?.setTitle(
                    "到场签到"
                )
                // The detail is marked not ready before the overlay switches to the sign view, and
                // the same order is used for loading.
                fragment.listener?.setDetailReady(false)
                fragment.overlayContainer?.gotoSign()
            }
            //装货
            is DisplayManagerDelegate.LaunchLoading -> {
                // LOADING also makes a back press reload the detail instead of leaving.
                displayManagerDelegate.setCurrentControlOperator(ControlOperator.LOADING)
                fragment.listener?.setTitle(
                        "装货记录"
                )

                fragment.listener?.setDetailReady(false)
                fragment.overlayContainer?.gotoDelivery()
            }
            is DisplayManagerDelegate.CompleteOrder -> fragment.postOrderCompleted()
        }
    }
}
