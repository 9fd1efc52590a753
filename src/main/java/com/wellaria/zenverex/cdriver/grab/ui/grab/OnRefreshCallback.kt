package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.zenverex.cdriver.grab.R

internal class OnRefreshCallback(
    private val fragment: GrabFragment
) : (Boolean) -> Unit {
    override fun invoke(located: Boolean) {
        // Only the failure path calls finishRefresh here; on success, the fragment's showComplete
        // hides the status page.
        if (located) {
            fragment.showComplete()
        } else {
            fragment.binding.srlRefresh.finishRefresh()
            fragment.showLocationFailed()
            fragment.showFailureTips(fragment.getString(R.string.grab_location_failure))
        }
    }
}
