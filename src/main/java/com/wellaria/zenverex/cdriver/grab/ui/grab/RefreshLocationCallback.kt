/*
 * An action that reports the fragment as hidden by calling onVisibilityChanged(false).
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

internal class RefreshLocationCallback(
    val fragment: GrabFragment
) : () -> Unit {
    override fun invoke() = fragment.onVisibilityChanged(false)
}
