package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.zenverex.cdriver.grab.R

internal class OnRefreshCallback(
    private val f: GrabFragment
) : (Boolean) -> Unit {
    override fun invoke(located: Boolean) {
        // Only the failure path calls finishRefresh here; on success, the fragment's showComplete
        // hides the status page.
        if (located) {
            f.showComplete()
        } else {
            f.binding.srlRefresh.finishRefresh()
            f.showLocationFailed()
            f.showFailureTips(f.getString(R.string.grab_location_failure))
        }
    }
}
