package com.wellaria.zenverex.cdriver.grab.ui.grab

internal class RefreshLocationCallback(
    val f: GrabFragment
) : () -> Unit {
    /**
     * Each call reports the fragment as not visible through onVisibilityChanged(false).
     */
    override fun invoke() = f.onVisibilityChanged(false)
}
