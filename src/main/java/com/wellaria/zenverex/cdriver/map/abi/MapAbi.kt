/*
 * The map module's calls, fetched as an ARouter provider. They launch navigation or search, get
 * location fixes as an Observable, and start or stop the location report service.
 */
package com.wellaria.zenverex.cdriver.map.abi

import android.app.Activity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams
import com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams
import com.wellaria.zenverex.location.HLLLocation
import io.reactivex.Observable

/**
 * The map module's public API (implemented by MapAbiImpl, looked up through ARouter).
 */
interface MapAbi : IProvider {
    /**
     * The chosen navigation way reaches the caller as an Int through naviSelectClickListener.
     */
    fun launchMapNavigation(
        activity: Activity,
        params: MapNavigationParams,
        naviContext: NaviContext?,
        naviSelectClickListener: (Int) -> Unit
    )

    fun launchMapSearch(params: MapSearchParams?, naviContext: NaviContext?, naviActionHandler: NaviActionHandler?)

    /**
     * This overload and the next differ only in taking a Fragment or an Activity as the owner of
     * the fixes.
     */
    fun locationOnce(
        fragment: Fragment, locationSource: Int, needAddress: Boolean, onceLocation: Boolean, timeInterval: Int
    ): Observable<HLLLocation>

    fun locationOnce(
        activity: Activity, locationSource: Int, isNeedAddress: Boolean, isOnce: Boolean, timeInterval: Int
    ): Observable<HLLLocation>

    /**
     * The report service calls, like the one after it, take a nullable activity.
     */
    fun startMapReportService(activity: Activity?)

    fun stopMapReportService(activity: Activity?)
}
