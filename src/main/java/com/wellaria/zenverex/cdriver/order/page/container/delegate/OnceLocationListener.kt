/*
 * Receives a location that may be null and discards it either way.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import com.wellaria.zenverex.location.HLLLocation

internal object OnceLocationListener : Function1<HLLLocation?, Unit> {
    override fun invoke(location: HLLLocation?) {
    }
}
