/*
 * A no-argument action that calls the fragment's enterSignContract when run.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

internal class RefreshLocationStep2(
    val fragment: GrabFragment
) : () -> Unit {
    override fun invoke() = fragment.enterSignContract()
}
