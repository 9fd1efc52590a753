/*
 * Wraps a fragment as a no-argument function that returns it.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import androidx.fragment.app.Fragment

class GrabViewModelOwner(
    val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
