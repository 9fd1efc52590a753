package com.wellaria.zenverex.cdriver.order.page.ui.order

import com.wellaria.zenverex.cdriver.order.entity.request.SignInRequest

/**
 * Callback the delegate runs with the sign-in request, which the fragment posts.
 */
class DriverSignInAction(private val fragment: ControlOrderDetailFragment) : (SignInRequest) -> Unit {
    override fun invoke(signInRequest: SignInRequest) {
        fragment.postDriverSignIn(signInRequest)
    }
}
