package com.wellaria.zenverex.cdriver.grab.ui.grab

internal class RefreshLocationStep4(
    val fragment: GrabFragment
) : () -> Unit {
    /**
     * Opens the location permission dialog through the fragment's refreshLocation, as
     * ObserveStep9Action4 does.
     */
    override fun invoke() = fragment.refreshLocation()
}
