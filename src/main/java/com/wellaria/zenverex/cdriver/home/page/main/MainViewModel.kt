/*
 * Holds the main screen's drawer state: the driver's id, avatar, name, account status, resident
 * config, wallet link and menu entries, each exposed as LiveData. Setting a driver id starts a
 * driver-info load through MainModel. MainModel reports back through the MainOutput callbacks,
 * which publish into driverInfoLiveData, and mediator sources then derive the avatar, name, status
 * and drawer items from it. getAccountStatus reuses the same load but sets a flag, so the next
 * result or failure also closes a loading cover and, on success, emits a one-shot status.
 */
package com.wellaria.zenverex.cdriver.home.page.main

import android.net.Uri
import android.os.Build
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.driver.common.utils.DeviceUtil
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.resident.ResidentConfigResponse
import com.wellaria.zenverex.cdriver.common.wallet.DynamicH5Helper
import com.wellaria.zenverex.cdriver.home.R
import com.wellaria.zenverex.cdriver.home.entity.DrawerItem
import com.wellaria.zenverex.cdriver.home.entity.response.GetDriverInfoResponse

class MainViewModel : BaseViewModel<IModel, IPresenter>(), MainContract.MainOutput {

    companion object {
        // Account status -> label and colors shown in the drawer
        @JvmStatic
        val AUTHORIZED_STATUS_MAPPER = SparseArray<AuthorizedStatus>().also {
            // Only keys 0 to 4 are mapped; getAuthorizedStatusDesc falls back to key 0 for any
            // other status value.
            it.put(
                0, AuthorizedStatus(
                    R.string.main_drawer_authorized_status_need_to_complete,
                    R.color.hll_common_8990A3,
                    R.color.hll_common_white_90_percent
                )
            )
            it.put(
                1, AuthorizedStatus(
                    R.string.main_drawer_authorized_status_authorizing,
                    R.color.hll_common_8990A3,
                    R.color.hll_common_white_90_percent
                )
            )
            // Status 2 is the only entry with its own text and tint colors; the other four share
            // one pair.
            it.put(
                2, AuthorizedStatus(
                    R.string.main_drawer_authorized_status_authorized,
                    R.color.hll_drawer_user_authorized_status_text,
                    R.color.hll_drawer_user_authorized_status_bg
                )
            )
            it.put(
                3, AuthorizedStatus(
                    R.string.main_drawer_authorized_status_black_block,
                    R.color.hll_common_8990A3,
                    R.color.hll_common_white_90_percent
                )
            )

            it.put(
                4, AuthorizedStatus(
                    R.string.home_wait_modify,
                    R.color.hll_common_8990A3,
                    R.color.hll_common_white_90_percent
                )
            )
        }
    }

    private val itemsLiveData = MediatorLiveData<List<DrawerItem<String?>>>()
    /**
     * Head of the derived chain: each value set here either starts a driver-info load or, for
     * null, clears the info.
     */
    private val driverIdLiveData = SingleLiveEvent<String?>()
    private val usernameLiveData = MediatorLiveData<String?>()
    private val authorizedStatusLiveData = MediatorLiveData<Int?>()
    private val driverInfoLiveData = MediatorLiveData<GetDriverInfoResponse?>()
    private val residentConfigLiveData = MediatorLiveData<ResidentConfigResponse?>()
    private val avatarLiveData = MediatorLiveData<String?>()
    /**
     * Keeps the last fetched link so a throttled loadWalletLink call can emit it again.
     */
    private val walletLinkLiveData = SingleLiveEvent<String?>()

    /**
     * Epoch milliseconds of the last successful wallet fetch; the starting 0 makes the first call
     * always fetch.
     */
    private var walletLinkLastRequestedTime: Long = 0

    /**
     * Set by getAccountStatus and cleared by whichever of successGetDriverInfo or
     * failGetDriverInfo runs next.
     */
    private var isGetAccountStatus = false

    val accountStatusData = SingleLiveEvent<Int>()

    init {
        // A null id skips the request and publishes null info, which sets the avatar and name to
        // null, the status to 0 and the drawer to the non-leader list.
        driverInfoLiveData.addSource(driverIdLiveData) {
            if (it != null) {
                loadDataInternal(it)
            } else {
                successGetDriverInfo(null)
            }
        }
        avatarLiveData.addSource(driverInfoLiveData) { avatarLiveData.setValue(it?.avatar) }
        usernameLiveData.addSource(driverInfoLiveData) { usernameLiveData.setValue(it?.getNameDe()) }
        // Null info or a null status becomes 0, so this source never stores null, and the it!! in
        // getAuthorizedStatusDesc does not fail on values set here.
        authorizedStatusLiveData.addSource(driverInfoLiveData) { authorizedStatusLiveData.setValue(it?.accountStatus ?: 0) }
        // Only enableLeader equal to 1 counts as true; null info gives false.
        itemsLiveData.addSource(driverInfoLiveData) { initDrawerItems(it?.enableLeader == 1) }

        // Fills the drawer at construction so it has entries before any driver info arrives.
        initDrawerItems()
    }

    /**
     * The MainModel receives this view model as its output, so its results come back through the
     * overrides below.
     */
    override fun createModel(): IModel {
        return createMainModel()
    }

    protected fun createMainModel(): MainModel {
        return MainModel(getApplication(), this)
    }

    /**
     * The first call reads the id from AccountManager and sets it, which lets the mediator source
     * start the load. Later calls reuse the stored id and load directly. If AccountManager gives
     * null, the id stays null and the next call reads it again.
     */
    fun loadData() {
        var accountId = driverIdLiveData.value

        if (accountId == null) {
            accountId = AccountManager.getDriverId()
            driverIdLiveData.setValue(accountId)
        } else {
            loadDataInternal(accountId)
        }
    }

    fun loadAppConfig() {
        (model as MainModel).getAppConfig()
    }

    fun loadWalletLink() {
        // Fetches at most once per 30000 ms. For example, a call 10 s after a successful fetch
        // only re-emits the cached link. A failed request leaves the timestamp unchanged, so the
        // next call tries again.
        if ((System.currentTimeMillis() - walletLinkLastRequestedTime) > 30000) {
            showLoading()

            DynamicH5Helper.requestBondAmount()
                .subscribe(
                    {
                        hideLoading()
                        walletLinkLastRequestedTime = System.currentTimeMillis()
                        walletLinkLiveData.setValue(it)
                    },
                    {
                        hideLoading()
                        it.printStackTrace()
                    }
                )
        } else {
            // Setting the current value again notifies observers with the cached link, which may
            // still be null if no fetch has succeeded.
            walletLinkLiveData.setValue(walletLinkLiveData.value)
        }
    }

    fun getWalletLink(): LiveData<String?> = walletLinkLiveData

    private fun loadDataInternal(driverId: String) {
        (model as MainModel).getDriverInfo(driverId)
    }

    fun getDriverId(): LiveData<String?> {
        return driverIdLiveData
    }

    fun getDrawerItems(): LiveData<List<DrawerItem<String?>>> {
        return itemsLiveData
    }

    fun getAvatar(): LiveData<String?> {
        return avatarLiveData
    }

    fun getUsername(): LiveData<String?> {
        return usernameLiveData
    }

    fun getAuthorizedStatus(): LiveData<Int?> {
        return authorizedStatusLiveData
    }

    fun getResidentConfig(): LiveData<ResidentConfigResponse?> {
        return residentConfigLiveData
    }

    /**
     * Every call builds a new mapped LiveData. For example, status 7 has no key, so the
     * SparseArray lookup returns null and entry 0 is used instead.
     */
    fun getAuthorizedStatusDesc(): LiveData<AuthorizedStatus> {
        return Transformations.map(authorizedStatusLiveData) {
            var target = AUTHORIZED_STATUS_MAPPER[it!!]
            if (target == null) {
                target = AUTHORIZED_STATUS_MAPPER[0]
            }

            target
        }
    }

    /**
     * Missing fields fall back to 48 hours and closeable true before they are stored. The response
     * itself, even when null, is still published.
     */
    override fun successGetResidentConfig(residentConfigResponse: ResidentConfigResponse?) {
        AccountManager.setResidentDurationHours(
            residentConfigResponse?.collectCityPopupDurationHours ?: 48)
        AccountManager.setResidentDialogCloseable(
            residentConfigResponse?.collectCityPopupCloseable ?: true)
        residentConfigLiveData.setValue(residentConfigResponse)
    }

    /**
     * The info is published before the one-shot status, so derived values update first. The status
     * defaults to 0 when the info or its accountStatus is null.
     */
    override fun successGetDriverInfo(driverInfo: GetDriverInfoResponse?) {
        driverInfoLiveData.setValue(driverInfo)
        if (isGetAccountStatus) {
            isGetAccountStatus = false
            hideLoadingCover()
            accountStatusData.setValue(driverInfo?.accountStatus ?: 0)
        }
    }

    override fun failGetDriverInfo() {
        // The driver info shown stays; only a pending status request is ended, with no status.
        if (isGetAccountStatus) {
            isGetAccountStatus = false
            hideLoadingCover()
        }
    }

    fun getDriverInfo(): LiveData<GetDriverInfoResponse?> {
        return driverInfoLiveData
    }

    /**
     * Builds six fixed entries with ids 1 to 6. The feedback URL keeps the host of feedbackH5Url,
     * replaces its path with /feedback and appends token, device and app-version parameters. These
     * are read again on each rebuild, which happens on every driver-info change.
     */
    private fun initDrawerItems(enableLeader: Boolean = false) {
        val items = arrayListOf<DrawerItem<String?>>(
            DrawerItem(1, R.string.main_drawer_org, R.drawable.ic_sidebar_org, "/uCenter/orgManager"),
            DrawerItem(2, R.string.main_drawer_wallet, R.drawable.ic_sidebar_wallte, null),
            DrawerItem(3, R.string.main_drawer_orders, R.drawable.ic_sidebar_order, "/Order/PersonalOrderActivity"),
            DrawerItem(4, R.string.main_drawer_bill, R.drawable.ic_sidebar_bill, "/Order/MyBillPageActivity"),
            DrawerItem(5, R.string.main_drawer_feedback, R.drawable.ic_sidebar_feedback, Uri.parse(ApiRoute.getInstance().feedbackH5Url)
                .buildUpon()
                .path("/feedback")
                .appendQueryParameter("from", "cdapp")
                .appendQueryParameter("token", AccountManager.getToken())
                .appendQueryParameter("channel_id", "10104")
                .appendQueryParameter("from_type", "app")
                .appendQueryParameter("os", "android")
                .appendQueryParameter("os_version", Build.VERSION.SDK_INT.toString())
                .appendQueryParameter("device_id", AppUtils2.getDeviceId(getApplication()))
                .appendQueryParameter("device_type", DeviceUtil.getModel())
                .appendQueryParameter("app_version", AppUtils2.getVersionName())
                .appendQueryParameter("app_revision", AppUtils2.getVersionCode().toString())
                .appendQueryParameter("brand", DeviceUtil.getBrand())
                .appendQueryParameter("success", "1")
                .build()
                .toString()),
            DrawerItem(6, R.string.main_drawer_settings, R.drawable.ic_sidebar_setting, "/home/settings")
        )

        itemsLiveData.setValue(items)
    }

    /**
     * The flag must be set before loadData, because the result callback checks it to close the
     * cover and emit the status.
     */
    fun getAccountStatus() {
        isGetAccountStatus = true
        showLoadingCover()
        loadData()
    }

    /**
     * Holds Android resource ids: a string for the label and two colors, one for the text and one
     * for the tint.
     */
    data class AuthorizedStatus(
        val textRes: Int,
        val textColor: Int,
        val tintColor: Int
    )
}
