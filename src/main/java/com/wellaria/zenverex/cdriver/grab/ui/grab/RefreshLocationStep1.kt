/*
 * A no-argument action that calls the fragment's refreshLocation when run.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

internal class RefreshLocationStep1(
    val fragment: GrabFragment
) : () -> Unit {
    override fun invoke() = fragment.refreshLocation()
}
