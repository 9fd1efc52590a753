/*
 * Bridges MapAbi calls to the map and location modules. Navigation turns MapNavigationParams into
 * car, order, config and start/end data for NaviLauncher, and reports the user's navigation choice
 * as an int code. Search hands its context and handler to EdPickLocationActivity through static
 * fields, then routes there. Both locationOnce overloads chain a fine-location permission request
 * into a LocationOnceObservable, so locating starts only after a grant. The remaining methods
 * start or stop MapReportService and register delegates at init.
 */
package com.wellaria.zenverex.cdriver.map

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResponseObserver
import com.wellaria.zenverex.cdriver.map.abi.MapAbi
import com.wellaria.zenverex.cdriver.map.abi.NaviActionHandler
import com.wellaria.zenverex.cdriver.map.abi.NaviContext
import com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams
import com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams
import com.wellaria.zenverex.cdriver.map.service.MapReportService
import com.wellaria.zenverex.location.HLLLocation
import com.wellaria.zenverex.location.ReportManager
import com.wellaria.zenverex.map.common.DelegateHolder
import com.wellaria.zenverex.map.common.model.CarInfo
import com.wellaria.zenverex.map.common.model.LatLng
import com.wellaria.zenverex.mb.navi.INaviSelectListener
import com.wellaria.zenverex.mb.navi.NaviConfig
import com.wellaria.zenverex.mb.navi.NaviLauncher
import com.wellaria.zenverex.mb.navi.model.NaviInitData
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo
import com.wellaria.zenverex.navi.model.NaviPoi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class MapAbiImpl : MapAbi {

    override fun launchMapNavigation(
        activity: Activity,
        params: MapNavigationParams,
        naviContext: NaviContext?,
        naviSelectClickListener: (Int) -> Unit
    ) {
        LogUtils.onlineLogger().debug("startNavi", "MapNavigationParams = ${params}")

        // Vehicle type and dimensions are copied field by field from the params into CarInfo.
        val car = CarInfo()
        car.carType(params.vehicleType)
        car.vehicleLength(params.vehicleLength)
        car.vehicleWidth(params.vehicleWidth)
        car.vehicleHeight(params.vehicleHeight)

        val order = NaviOrderInfo().apply {
            orderId = params.orderId
        }

        val config = NaviConfig().naviType(params.naviType).truckNavi(params.isTruckNavi)
        val endPoint = LatLng(params.endPointLat, params.endPointLng)
        // The destination is built from the end coordinates alone.
        val poi = NaviPoi("", endPoint, null)
        val startPoint = LatLng(params.startPointLat, params.startPointLng)
        val navi = NaviInitData(startPoint, poi, order, car)
        val phoneNo = params.customerContactPhone
        val orderId = params.orderId
        val orderType = params.orderType
        val orderStatus = params.orderStatus
        // NaviDelegate receives the navigation context plus contact phone, order id, type and
        // status, alongside the launch data.
        NaviLauncher.startNavi(activity, navi, config,
            NaviDelegate(naviContext, phoneNo, orderId, orderType, orderStatus),
            object : INaviSelectListener {
                override fun onBaiduNavigation() {
                    naviSelectClickListener.invoke(2)
                }

                override fun onGaodeNavigation() {
                    naviSelectClickListener.invoke(3)
                }

                override fun onInnerNavigation() {
                    naviSelectClickListener.invoke(1)
                }

                override fun onCancel() {
                    naviSelectClickListener.invoke(-1)
                }

                override fun onGotoDownloadPage() {
                    naviSelectClickListener.invoke(4)
                }
            })
    }

    override fun launchMapSearch(
        params: MapSearchParams?,
        naviContext: NaviContext?,
        naviActionHandler: NaviActionHandler?
    ) {
        // The handoff uses static fields, so they are assigned before the route is built. A later
        // call overwrites whatever an earlier one left.
        EdPickLocationActivity.naviContext = naviContext
        EdPickLocationActivity.naviCallback = naviActionHandler
        // Params are attached under KEY_PARAMS even when null.
        ARouter.getInstance().build("/map/mapNavigation")
            .withObject("KEY_PARAMS", params)
            .navigation()
    }

    override fun locationOnce(
        fragment: Fragment,
        locationSource: Int,
        needAddress: Boolean,
        onceLocation: Boolean,
        timeInterval: Int
    ): Observable<HLLLocation> {
        // Locating only starts once the fine location permission has been granted
        return Observable.create<Boolean> { emitter ->
            val request = PermissionRequest.with(fragment)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION).request()
            // The permission result arrives through this observer. The disposed check stops
            // emission once the subscriber has gone away.
            request.subscribe(object : PermissionResponseObserver() {
                override fun onNext(response: PermissionResponse) {
                    if (!emitter.isDisposed) {
                        // On a grant, emitting true and then completing makes flatMap build
                        // exactly one location stream. On a denial, the stream errors and no
                        // client is created.
                        if (response.allSuccess) {
                            emitter.onNext(true)
                            emitter.onComplete()
                        } else {
                            emitter.onError(RuntimeException("the user has denied the fine location permission"))
                        }
                    }
                }
            })
        }.subscribeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the grant arrives.
                val appContext = fragment.requireContext().applicationContext
                Observable.create(
                    LocationOnceObservable(
                        appContext,
                        locationSource = locationSource,
                        needAddress = needAddress,
                        onceLocation = onceLocation,
                        timeInterval = timeInterval
                    )
                )
            }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Works the same as the fragment overload, except the permission request and the application
     * context both come from the activity.
     */
    override fun locationOnce(
        activity: Activity, locationSource: Int, isNeedAddress: Boolean,
        isOnce: Boolean, timeInterval: Int
    ): Observable<HLLLocation> {
        // Locating only starts once the fine location permission has been granted
        return Observable.create<Boolean> { emitter ->
            val request = PermissionRequest.with(activity)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION).request()
            request.subscribe(object : PermissionResponseObserver() {
                override fun onNext(response: PermissionResponse) {
                    if (!emitter.isDisposed) {
                        if (response.allSuccess) {
                            emitter.onNext(true)
                            emitter.onComplete()
                        } else {
                            emitter.onError(RuntimeException("the user has denied the fine location permission"))
                        }
                    }
                }
            })
        }.subscribeOn(AndroidSchedulers.mainThread())
            .flatMap {
                val appContext = activity.applicationContext
                Observable.create(
                    LocationOnceObservable(
                        appContext,
                        locationSource = locationSource,
                        needAddress = isNeedAddress,
                        onceLocation = isOnce,
                        timeInterval = timeInterval
                    )
                )
            }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A null activity does nothing. The service is started only if no running service matches
     * MapReportService's class name.
     */
    override fun startMapReportService(activity: Activity?) {
        activity?.let {
            if (!AppUtils2.isServiceRunning(it, MapReportService::class.java.name)) {
                MapReportService.startService(it)
            }
        }
    }

    override fun stopMapReportService(activity: Activity?) {
        // Unlike start, this passes the activity on without a null check or a running check.
        MapReportService.stopService(activity)
    }

    override fun init(context: Context?) {
        // Registers MapDelegateImp with DelegateHolder and VersionUpgradeManager with
        // ReportManager, passing the context as given, even if it is null.
        DelegateHolder.getInstance().init(context, MapDelegateImp())
        ReportManager.getInstance().initialize(context, VersionUpgradeManager())
    }
}
