/*
 * Backs a side settings screen by exposing link and version strings, a list of permission entries
 * with their granted state, and a logout action. The strings are set once in the initializer,
 * while the permission list is built only when loadData is called. logout goes to
 * HomeSideSettingModel, which calls back logoutSuccess or logoutFailure here, and both post to the
 * "logout" HllDataBus channel.
 */
package com.wellaria.zenverex.cdriver.home.mvvm.viewmodel

import android.Manifest
import androidx.lifecycle.LiveData

import com.hjq.permissions.XXPermissions
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.home.R
import com.wellaria.zenverex.cdriver.home.entity.HomeItemInfo
import com.wellaria.zenverex.cdriver.home.mvvm.contract.HomeSideSettingContract
import com.wellaria.zenverex.cdriver.home.mvvm.model.HomeSideSettingModel
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi

class HomeSideSettingViewModel : BaseViewModel<IModel, IPresenter>(), HomeSideSettingContract.HomeSideSettingOutput {

    /**
     * Passes this viewmodel as the model's output, which is how logout results come back here.
     */
    override fun createModel(): HomeSideSettingModel {
        return HomeSideSettingModel(application, this)
    }

    /**
     * Each event source stays private and mutable; the screen observes only the read-only LiveData
     * beside it.
     */
    private val privacyLiveData = SingleLiveEvent<String>()
    val privacyData: LiveData<String> = privacyLiveData

    private val aboutLiveData = SingleLiveEvent<String>()
    val aboutData: LiveData<String> = aboutLiveData

    private val cancelAccountLiveData = SingleLiveEvent<String>()
    val closeAccountData: LiveData<String> = cancelAccountLiveData

    private val appVersionLiveData = SingleLiveEvent<String>()
    val appVersionData: LiveData<String> = appVersionLiveData

    private val userAppServiceLiveData = SingleLiveEvent<String>()
    val userAppServiceData: LiveData<String> = userAppServiceLiveData

    private val _permissionSettingItemData = SingleLiveEvent<List<HomeItemInfo>>()
    val permissionSettingItemData: LiveData<List<HomeItemInfo>> = _permissionSettingItemData

    init {
        // The query source=setting is appended as is, so the privacy URL ends with
        // "?source=setting".
        privacyLiveData.setValue(ApiRoute.getInstance().privacyPolicyListUrl + "?source=setting")
        aboutLiveData.setValue(ApiRoute.getInstance().aboutUrl)
        // Prefixes the version name with "V", so a version name of 5.2.0 shows as V5.2.0.
        appVersionLiveData.setValue("V" + AppUtils2.getVersionName())
        userAppServiceLiveData.setValue(ApiRoute.getInstance().agreementListUrl)
        cancelAccountLiveData.setValue(ApiRoute.getInstance().accountCancellation)
    }

    /**
     * 登出
     */
    open fun logout() {
        (mModel as HomeSideSettingModel).logout()
    }

    /**
     * 登出成功回调
     */
    override fun logoutSuccess() {
        // Account info is cleared before the logout notice is posted below, so anything reacting
        // to the notice runs after the clear.
        AccountManager.clearAccountInfo()
        UCenterTrackApi.loginout()
        //普通登出发送通知
        HllDataBus.with<String?>("logout").post(null)
    }

    /**
     * A null error is replaced with "unknown error", so this class posts null on the "logout"
     * channel only for success and a non-null message only for failure.
     */
    override fun logoutFailure(error: String?) {
        //登出失败发送通知
        HllDataBus.with<String?>("logout")
                .post(error ?: "unknown error")
    }

    /**
     * Builds a new list on each call, so the granted flags reflect permission state at the time of
     * the call.
     */
    fun loadData() {
        _permissionSettingItemData.setValue(getPermissionItems())
    }

    /**
     * item 数据构建
     */
    private fun getPermissionItems(): List<HomeItemInfo> {
        // Entries come in a fixed order: storage, camera, location, phone, notification. Each
        // holds a title string, an explanation string, the permission name and its current granted
        // flag.
        val items = mutableListOf<HomeItemInfo>()
        items.add(
                HomeItemInfo(
                        R.string.home_storage_permission,
                        R.string.home_storage_permission_interpretation,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
        )
        items.add(
                HomeItemInfo(
                        R.string.home_camera_permission,
                        R.string.home_camera_permission_interpretation,
                        Manifest.permission.CAMERA,
                        checkPermission(Manifest.permission.CAMERA)
                )
        )

        items.add(
                HomeItemInfo(
                        R.string.home_location_permission,
                        R.string.home_location_permission_interpretation,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                )
        )
        items.add(
                HomeItemInfo(
                        R.string.home_phone_permission,
                        R.string.home_phone_permission_interpretation,
                        Manifest.permission.READ_PHONE_STATE,
                        checkPermission(Manifest.permission.READ_PHONE_STATE)
                )
        )

        // Unlike the entries above, this one passes a literal permission string instead of a
        // Manifest constant, and checks it through the same XXPermissions call.
        items.add(HomeItemInfo(
                R.string.home_notification_permission,
                R.string.home_notification_permission_interpretation,
                "android.permission.NOTIFICATION_SERVICE",
                checkPermission("android.permission.NOTIFICATION_SERVICE")
        ))
        return items
    }

    /**
     * Wraps the single permission in an array for XXPermissions.isGranted, using the application
     * context.
     */
    private fun checkPermission(permission: String): Boolean {
        return XXPermissions.isGranted(
                application,
                arrayOf(permission)
        )
    }
}
