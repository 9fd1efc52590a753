package com.wellaria.zenverex.cdriver.map.abi

import android.app.Activity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams
import com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams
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

    /** One location fix with its address, tied to the fragment's lifecycle. */
    @JvmStatic
    fun getCurrentLocationObservable(fragment: Fragment): Observable<HLLLocation> =
        mapAbi().locationOnce(fragment, 0, true, true, 1000)

    @JvmStatic
    fun startLocationReport(activity: Activity?) = mapAbi().startMapReportService(activity)

    @JvmStatic
    fun stopLocationReport(activity: Activity?) = mapAbi().stopMapReportService(activity)

    /**
     * Opens a map search for a destination without an exact address. [activity] gets the screen
     * the search opened, [result] the code of the choice made there.
     */
    @JvmStatic
    fun navigate(params: MapSearchParams, activity: (Activity) -> Unit, result: (Int) -> Unit) =
        mapAbi().launchMapSearch(params, NaviContext { activity(it) }, NaviActionHandler { result(it) })

    /**
     * Opens turn-by-turn navigation from [context]. [activity] gets the screen it opened,
     * [result] the code of the navigation app chosen.
     */
    @JvmStatic
    fun navigate(context: Activity, params: MapNavigationParams, activity: ((Activity) -> Unit)?, result: (Int) -> Unit) =
        mapAbi().launchMapNavigation(context, params, NaviContext { activity?.invoke(it) }, result)
}
