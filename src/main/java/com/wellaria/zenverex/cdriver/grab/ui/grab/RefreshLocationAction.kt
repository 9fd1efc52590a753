/*
 * Starts a location check against the fragment's host activity and hands the outcome to
 * LocationRefreshCallback, which chooses between loading city info and showing tips.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.app.binding.AppBindingActivity
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2

/**
 * 刷新定位：检查定位状态
 */
internal class RefreshLocationAction(
    private val fragment: GrabFragment,
    private val activity: AppBindingActivity<*>
) : () -> Unit {

    override fun invoke() {
        // The callback receives the constructor's activity, not the host activity passed here.
        LocationManager2.instance.checkLocationInternal(
            fragment.getHostActivity(),
            true,
            checkCallback = LocationRefreshCallback(fragment, activity)
        )
    }
}
