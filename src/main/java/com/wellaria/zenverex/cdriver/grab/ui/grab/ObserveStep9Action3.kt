/*
 * Requests the current location for the fragment and stores the resulting subscription in the
 * fragment's locationDisposable. Both callbacks are delivered on the Android main thread, so bus
 * observers and logging run there.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.map.abi.MapNavigator
import io.reactivex.android.schedulers.AndroidSchedulers

internal class ObserveStep9Action3(
    val fragment: GrabFragment
) : () -> Unit {
    override fun invoke() {
        // The subscription is held by the fragment, which disposes it in onDestroy.
        fragment.locationDisposable =
            MapNavigator.getCurrentLocationObservable(fragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success only posts true on the bus, and the emitted location value is not
                    // passed on.
                    HllDataBus.with<Boolean>("event_location_success").post(true)
                },{
                    it.printStackTrace()
                    LogUtils.onlineLogger().error("hll_location", "location fail, ${it.cause} ${it.message}")
                })
    }
}
