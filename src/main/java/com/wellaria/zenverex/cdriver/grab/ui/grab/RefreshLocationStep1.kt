package com.wellaria.zenverex.cdriver.grab.ui.grab

internal class RefreshLocationStep1(
    val f: GrabFragment
) : () -> Unit {
    /**
     * Same effect as ObserveStepShowComplete: asks the fragment to refresh location.
     */
    override fun invoke() = f.refreshLocation()
}
