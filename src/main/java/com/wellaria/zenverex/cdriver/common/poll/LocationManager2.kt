/*
 * Tracks the device's latest location and uploads it, either through MapNavigator's own location
 * report or through a poll task that fetches a fix and sends it with MqttManager. The
 * "is_open_map_upload" config flag, default true, picks the path. Both locate paths pass each fix
 * through updateLocation, which stores it as lastLocation and pushes a GCJ-02 LatLng to the
 * LiveData. The getters read lastLocation, so they return empty or default values until a locate
 * has succeeded. Start and stop read the flag separately, so stop undoes the path start chose only
 * if the flag is unchanged in between.
 */
package com.wellaria.zenverex.cdriver.common.poll

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.ellenia.wp.lib.mqtt.MqttHelper
import com.ellenia.wp.poll.PollManager
import com.ellenia.wp.poll.PollTask
import com.wellaria.driver.PermissionManager
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.mqtt.MqttManager
import com.wellaria.zenverex.cdriver.common.utils.MapUtil
import com.wellaria.zenverex.cdriver.map.abi.MapNavigator
import com.wellaria.zenverex.location.HLLLocation
import com.wellaria.zenverex.map.common.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers

class LocationManager2 private constructor() {
    /**
     * Only updateLocation writes this, always with the converted GCJ-02 coordinate; callers see it
     * read-only through getLatLngLiveData.
     */
    private val latLngLiveData = SingleLiveEvent<LatLng>()
    fun getLatLngLiveData(): LiveData<LatLng> =
        latLngLiveData

    /**
     * Raw fix as returned by MapNavigator, before coordinate conversion; null until the first
     * locate. When set, checkLocationInternal can skip a new lookup.
     */
    var lastLocation: HLLLocation? = null
        private set

    companion object {
        /**
         * Built once on first access; SYNCHRONIZED guards that creation when several threads reach
         * it at once.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationManager2() }
    }

    /**
     * With a null activity nothing runs and checkCallback is never called. Otherwise it forces a
     * fresh locate without an MQTT report and passes its result to checkCallback, then starts an
     * upload path whatever that result is.
     */
    fun startMapLocationReport(activity: Activity?, checkCallback: (Boolean)->Unit = {}) {
        if (activity == null) return

        // 调用地图SDK定位，也作为启动成功与否的判断
        checkLocationInternal(activity, true, false) { checkCallback(it) }

        val support = HllConfigUtil.getValue("is_open_map_upload", Boolean::class.java, true)
       if (support) {
            // 地图服务上传位置信息
            MapNavigator.startLocationReport(activity)
        } else {
            // DP上传位置信息
            regularReportingLocationInfoActivity(activity)
        }
    }

    fun stopMapLocationReport(activity: Activity?) {
        val support = HllConfigUtil.getValue("is_open_map_upload", Boolean::class.java, true)
        if (support) {
            MapNavigator.stopLocationReport(activity)
        } else {
            unregisterPollTask()
        }
    }

    /**
     * 定时上报位置信息
     */
    private fun regularReportingLocationInfoActivity(activity: Activity) {
        // The same name string is passed to unregister in unregisterPollTask, which is how this
        // task is removed.
        PollManager.getInstance().register(object : PollTask("regular_reporting_location_poll", 30 * 1000L) {
            @SuppressLint("MissingPermission", "CheckResult")
            override fun onPoll() {
                // A poll is skipped silently unless the driver fid is non-empty, MQTT is connected
                // for that fid and fine-location permission is held.
                if (TextUtils.isEmpty(AccountManager.getDriverFid())) {
                    return
                }
                if (!MqttHelper.isConnected(AccountManager.getDriverFid())) {
                    return
                }
                if (!haveLocationPermission(activity)) {
                    return
                }
                // The result is observed on the main thread, so updateLocation and the LiveData
                // write run there; a failure shows a toast and an online log instead of
                // propagating.
                MapNavigator.getLocation(activity).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ hllLocation ->
                        val latLng = updateLocation(hllLocation)
                        if (latLng != null) {
                            MqttManager.getInstance()
                                .regularReportingLocation(
                                    latLng.longitude.toString(),
                                    latLng.latitude.toString()
                                )
                        }
                    }, { e ->
                        e.printStackTrace()
                        ToastUtils.show("获取位置失败", ToastUtils.ToastType.ALERT)
                        LogUtils.onlineLogger().log("hll_location", "获取位置失败")
                    })
            }
        })
    }

    fun haveLocationPermission(activity: Activity): Boolean {
        return PermissionManager.getInstance().hasPermissions(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    fun checkLocation(activity: Activity?, checkCallback: (Boolean)->Unit) {
        checkLocationInternal(activity, false, true, checkCallback)
    }

    /**
     * The callback gets true after a successful locate, or at once when a cached fix exists and
     * needReducedAccuracy is false. It gets false for a null activity or a locate error.
     * checkLocation passes (false, true), so it reuses the cache when present and otherwise
     * locates and reports the new fix.
     */
    fun checkLocationInternal(activity: Activity?, needReducedAccuracy: Boolean = false, needReport: Boolean = false, checkCallback: (Boolean)->Unit = {}) {
        if (activity == null) {
            checkCallback(false)
            return
        }

        // locate again unless a cached location may be used
        if (needReducedAccuracy || lastLocation == null) {
            MapNavigator.getLocation(activity).observeOn(AndroidSchedulers.mainThread()).subscribe({ location ->
                CoreLogWrapper.commonUploadCoreLog("location success, ${location.address}, ${location.latitude}, ${location.longitude}")
                val latLng = updateLocation(location)
                if (latLng != null && needReport) {
                    MqttManager.getInstance().regularReportingLocation(latLng.longitude.toString(), latLng.latitude.toString())
                }
                checkCallback(true)
            }, {
                CoreLogWrapper.commonUploadCoreLog("location failure, $it, ${it?.message}")
                checkCallback(false)
                it.printStackTrace()
            })
        } else {
            checkCallback(true)
        }
    }

    /**
     * lastLocation is replaced even by null, which clears the cache; the LiveData is set only when
     * conversion yields a LatLng.
     */
    private fun updateLocation(location: HLLLocation?): LatLng?{
        lastLocation = location

        val latLng = convertToGcj02(location)
        latLng?.let {
            latLngLiveData.setValue(it)
        }

        return latLng
    }

    /**
     * Only BD09 and WGS84 fixes are transformed; any other coordType, including null, keeps its
     * latitude and longitude unchanged.
     */
    private fun convertToGcj02(location: HLLLocation?): LatLng? {
        if (location == null) return null

        var latLng: LatLng? = null
        val coordType = location.coordType
        val longitude = location.longitude
        val latitude = location.latitude
        if ("BD09" == coordType) {
            /*
             * 百度坐标系转 GCJ 坐标系
             * return 转换后的坐标，下标 0 - lon，下标 1 - lat
             */
            val res = MapUtil.transformBD09ToGCJ02(longitude, latitude)
            // The MapUtil result is [lon, lat] and LatLng takes latitude first, so the indices are
            // swapped.
            latLng = LatLng(res[1], res[0])
        } else if ("WGS84" == coordType) {
            /*
             * 世界经纬度坐标系转 GCJ 坐标系
             * return 转换后的坐标，下标 0 - lon，下标 1 - lat
             */
            val res = MapUtil.transformWGS84ToGCJ02(longitude, latitude)
            latLng = LatLng(res[1], res[0])
        }

        return latLng ?: LatLng(latitude, longitude)
    }

    /**
     * Converted again from lastLocation on each call; nothing is cached.
     */
    fun getLatLng(): LatLng? {
        return convertToGcj02(lastLocation)
    }

    fun getLatLngString(): String {
        val latLng = getLatLng()
        var paramLatLng = ""

        latLng?.apply {
            // Longitude comes first: lon 113.9 and lat 22.5 give "113.9,22.5". The result is an
            // empty string when there is no fix.
            paramLatLng = "${longitude}," + latitude
        }
        return paramLatLng
    }

    fun getAdCodeString(): String {
        // Gives "0" both when there is no fix and when the fix has a null adCode.
        return lastLocation?.adCode ?: "0"
    }

    fun getCityName(): String {
        return lastLocation?.city ?: ""
    }

    /**
     * Also removes a second task name that this class never registers.
     */
    private fun unregisterPollTask(){
        PollManager.getInstance().unregister("regular_reporting_location_poll")
        PollManager.getInstance().unregister("regular_reporting_app_fore_back_status_poll")
    }
}
