/*
 * Checks whether the driver's current city is among the open city codes and publishes an
 * ongoing-order status through cityStatus. switchTab runs the check right away with cached codes,
 * then fetches the remote config. The remote step saves changed codes and reruns the check, and it
 * also passes any training exam config to GrabAbi. The current city comes from LocationManager2's
 * last location, or from a fresh location request tied to the fragment when that location is
 * missing.
 */
package com.wellaria.zenverex.cdriver.grab.ui.home

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.monitor.GrabOrderMonitor
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.common.resident.AppConfigRequest
import com.wellaria.zenverex.cdriver.common.resident.ResidentConfigResponse
import com.wellaria.zenverex.cdriver.grab.abi.GrabAbi
import com.wellaria.zenverex.cdriver.grab.data.request.OngoingOrderRequest
import com.wellaria.zenverex.cdriver.grab.data.response.OngoingOrderResponse
import com.wellaria.zenverex.cdriver.map.abi.MapNavigator
import io.reactivex.android.schedulers.AndroidSchedulers

class HomeViewModel : AppViewModel() {
    // 1: no ongoing order, 2: has ongoing orders
    val cityStatus = SingleLiveEvent<Int>()
    fun switchTab(fragment: Fragment?) {
        val codes = fetchCitiesLocal()
        // When cached codes exist, handleCities can run twice in one call: once with the cache and
        // again if the remote list differs.
        codes?.let { handleCities(fragment, it) }
        fetchCitiesRemote(fragment, codes)
    }

    private fun fetchCitiesLocal(): List<Int>? {
        return AccountManager.getOpenCityCodes()
    }

    private fun fetchCitiesRemote(fragment: Fragment?, cityCodes: List<Int>?) = launch({
        val request = AppConfigRequest()
        val response = ApiClient.getInstance().get(request, ResidentConfigResponse::class.java).await()
        if ("0" == response.ret) {
            val config = response.data as ResidentConfigResponse
            // The lists are compared by their string form, so the same codes in another order
            // count as a change and are saved and handled again.
            if ("${config.openCityCodes}" != cityCodes?.toString()) {
                AccountManager.setOpenCityCodes(config.openCityCodes)
                config.openCityCodes?.let { handleCities(fragment, it) }
            }
            // This is forwarded whenever it is present, whether or not the city codes changed.
            config.driverTrainingExamConfig?.let {
                val driverTrainingExamConfig = GsonUtils.toJson(it)
                ARouter.getInstance().navigation(GrabAbi::class.java).updateTrainingExamConfig(driverTrainingExamConfig)
            }
        }
    })

    private fun handleCities(fragment: Fragment?, cityCodes: List<Int>) {
        LogUtils.onlineLogger().debug("app_config", "open city: $cityCodes")
        // adCode is a string, so a missing location or a non-numeric code gives null, and that
        // falls back to a fresh location request.
        val currentCityCode = LocationManager2.instance.lastLocation?.adCode?.toIntOrNull()
        if (currentCityCode == null) {
            location(fragment, cityCodes)
        } else {
            hasOngoingOrder(cityCodes, currentCityCode)
        }
    }

    private fun location(fragment: Fragment?, cityCodes: List<Int>) {
        // With no usable fragment, no location is requested, so this pass posts no status.
        if (fragment == null || fragment.isDetached) return
        MapNavigator.getCurrentLocationObservable(fragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A non-numeric adCode becomes null here, and hasOngoingOrder then only logs
                    // it.
                    hasOngoingOrder(cityCodes, it.adCode.toIntOrNull())
                }, {
                    // location errors are ignored
                })
    }

    private fun hasOngoingOrder(cityCodes: List<Int>, cityCode: Int?) {
        try {
            LogUtils.onlineLogger().debug("app_config", "location city: $cityCode")
            if (cityCode == null) return
            cityCodes.forEach {
                // codes of the same city differ only in the last two digits
                if (it / 100 == cityCode / 100) {
                    GrabOrderMonitor.uploadGrabMonitorPreCondition("201", "当前城市已开城")
                    return
                }
                GrabOrderMonitor.uploadGrabMonitorPreCondition("200", "当前城市未开城")
            }

            launch({
                val request = OngoingOrderRequest().apply {
                    type = "1"
                }
                val response = ApiClient.getInstance().getAsList(request, OngoingOrderResponse::class.java).await()
                if ("0" == response.ret) {
                    // A null or empty list posts 1, and any element posts 2. A non-zero ret posts
                    // nothing.
                    val data = response.data as Collection<*>?
                    if (data == null || data.isEmpty()) {
                        cityStatus.postValue(1)
                    } else {
                        cityStatus.postValue(2)
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions raised here are printed and otherwise dropped, so no status is posted.
            e.printStackTrace()
        }
    }
}
