/*
 * Supplies one fixed fragment, either as a function value or through a getter, and both return the
 * same instance.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
    fun getFragment(): Fragment {
        return fragment
    }
}
