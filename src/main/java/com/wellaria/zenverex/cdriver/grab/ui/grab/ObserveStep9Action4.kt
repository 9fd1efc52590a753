package com.wellaria.zenverex.cdriver.grab.ui.grab

internal class ObserveStep9Action4(
    val fragment: GrabFragment
) : () -> Unit {
    /**
     * Opens the location permission dialog through the fragment's refreshLocation and takes no
     * arguments.
     */
    override fun invoke() = fragment.refreshLocation()
}
