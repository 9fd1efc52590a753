/*
 * Supplies a GrabListAdapter, and each invoke builds a new, separate adapter instance.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.zenverex.cdriver.grab.ui.adapter.GrabListAdapter

internal object GrabAdapterFactory : () -> GrabListAdapter {

    override fun invoke(): GrabListAdapter = GrabListAdapter()
}
