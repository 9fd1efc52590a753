/*
 * Producer that returns the fragment it was built with on every call.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
