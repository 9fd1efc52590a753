package com.wellaria.zenverex.cdriver.grab.ui.grab

internal class RefreshLocationStep4(
    val f: GrabFragment
) : () -> Unit {
    /**
     * Opens the location dialog through the fragment, as ObserveStep9Action4 does.
     */
    override fun invoke() = f.showLocationDialog()
}
