/*
 * Requests a location through the given activity rather than the fragment, and stores the
 * subscription in the fragment's locationDisposable. Both callbacks are delivered on the Android
 * main thread.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.app.binding.AppBindingActivity
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.map.abi.MapNavigator
import io.reactivex.android.schedulers.AndroidSchedulers

internal class RefreshLocationStep3(
    private val fragment: GrabFragment,
    private val activity: AppBindingActivity<*>
) : () -> Unit {
    override fun invoke() {
        fragment.locationDisposable =
            MapNavigator.getLocation(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only true is posted on the bus, and the emitted location value is dropped.
                    HllDataBus.with<Boolean>("event_location_success").post(true)
                },{
                    it.printStackTrace()
                    LogUtils.onlineLogger().error("hll_location", "location fail, ${it.cause} ${it.message}")
                })
    }
}
