package com.wellaria.zenverex.cdriver.map.abi

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.location.HLLLocation
import io.reactivex.Observable

/**
 * Callers' entry to the map module: one location fix with its address, and the location report
 * service.
 */
object MapNavigator {

    private fun mapAbi(): MapAbi = ARouter.getInstance().navigation(MapAbi::class.java)

    @JvmStatic
    fun getLocation(activity: Activity): Observable<HLLLocation> =
        mapAbi().locationOnce(activity, 0, true, true, 1000)

    @JvmStatic
    fun startLocationReport(activity: Activity?) = mapAbi().startMapReportService(activity)

    @JvmStatic
    fun stopLocationReport(activity: Activity?) = mapAbi().stopMapReportService(activity)
}
