/*
 * Callback that passes a sign-on request from the driver sign-in step to the fragment's
 * postDriverSignIn.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.request.SignOnRequest

class DriverSignInAction(private val fragment: ControlOrderDetailFragment) : (SignOnRequest) -> Unit {
    override fun invoke(signInRequest: SignOnRequest) {
        fragment.postDriverSignIn(signInRequest)
    }
}
