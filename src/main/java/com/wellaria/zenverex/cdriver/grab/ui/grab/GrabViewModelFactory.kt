/*
 * Supplies the GrabViewModel by delegating to the fragment's getViewModel on each call.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

internal class GrabViewModelFactory(
    private val fragment: GrabFragment
) : () -> GrabViewModel {

    override fun invoke(): GrabViewModel {
        return fragment.getViewModel()
    }
}
