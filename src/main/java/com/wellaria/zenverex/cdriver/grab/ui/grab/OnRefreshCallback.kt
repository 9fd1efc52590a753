package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.zenverex.cdriver.grab.R

internal class OnRefreshCallback(
    private val f: GrabFragment
) : (Boolean) -> Unit {
    override fun invoke(located: Boolean) {
        // Only the failure path calls finishRefresh here; on success, control passes to the view
        // model's showComplete.
        if (located) {
            f.viewModel.showComplete()
        } else {
            f.binding.refreshLayout.finishRefresh()
            f.showLocationFailed()
            f.showFailureTips(f.getString(R.string.grab_location_failure))
        }
    }
}
