/*
 * Loads the driver's account, the resident-city popup config and the logout result, and hands each
 * outcome to observers through SingleLiveEvent fields. Account loading runs in two passes. A
 * cached copy from AccountManager is applied first. A remote request then runs, and its data
 * replaces the cache only when its string form differs. Both passes end in saveAccountInfo, which
 * persists the data, broadcasts the status, updates OblaVex and logs into IM. The loading
 * indicator and the failure events fire only when no cached status exists, so users with cached
 * data never see a loader or a false result.
 */
package com.wellaria.zenverex.cdriver.main.ui

import android.text.TextUtils
import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.zenverex.cdriver.common.entity.request.AccountInfoRequest
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.resident.AppConfigRequest
import com.wellaria.zenverex.cdriver.common.resident.ResidentConfigResponse
import com.wellaria.zenverex.cdriver.main.abi.entity.AccountInfoResponse
import com.wellaria.zenverex.cdriver.main.data.account.LogoutApi
import com.wellaria.zenverex.cdriver.main.manager.ImHelper
import com.zenverex.oblavex.OblaVexManager

class MainViewModel : AppViewModel() {

    /**
     * True after remote data differed and was saved. False only when there is no cached status and
     * the remote call failed or returned a ret other than "0". With cached data, a remote failure
     * posts nothing.
     */
    val accountChanged = SingleLiveEvent<Boolean>()

    val residentConfig = SingleLiveEvent<ResidentConfigResponse>()

    val logoutResult = SingleLiveEvent<Result2<String>>()

    /**
     * 用户账号信息获取/刷新
     */
    fun loadAccountInfo(driverId: String) {
        // A null accountStatus on this object is treated as "no usable local copy" everywhere
        // below.
        val response: AccountInfoResponse = fetchLocalAccountInfo()
        LogUtils.onlineLogger().info("hll_account", "local account: $response")
        // 有本地数据，先使用本地更新
        if (null != response.accountStatus) {
            // save=false because this data was just read from AccountManager, but it still
            // broadcasts the status and runs the OblaVex and IM steps.
            saveAccountInfo(response, false)
        }
        // Always runs, and receives the local copy so the remote result can be compared with it.
        fetchRemoteAccountInfo(driverId, response)
    }

    private fun fetchLocalAccountInfo(): AccountInfoResponse {
        return AccountManager.getAccountInfo()
    }

    fun fetchRemoteAccountInfo(driverId: String, response: AccountInfoResponse) = launch(
        {
            // Shown only without cached data. Every path that shows it also hides it, on success
            // or in the error block.
            if (null == response.accountStatus) {
                showLoading()
            }
            val remoteResponse =
                ApiClient.getInstance().get(AccountInfoRequest(driverId = driverId),
                    AccountInfoResponse::class.java).await()
            if (null == response.accountStatus) {
                hideLoading()
            }
            LogUtils.onlineLogger().info("hll_account", "remote account success: $remoteResponse")
            if ("0" == remoteResponse.ret) {
                // The comparison is by toString. If it matches, nothing is posted or saved, and IM
                // login is not repeated. If it differs, saveAccountInfo runs a second time in one
                // load.
                if (remoteResponse.data.toString() != response.toString()) {
                    accountChanged.postValue(true)
                    saveAccountInfo(remoteResponse.data)
                }
            } else {
                // A ret other than "0" with cached data present leaves the cached copy in use
                // silently.
                if (response.accountStatus == null) {
                    accountChanged.postValue(false)
                }
            }
        },
        error = {
            LogUtils.onlineLogger().error("hll_account", "remote account failure: $it")
            if (null == response.accountStatus) {
                hideLoading()
                accountChanged.postValue(false)
            }
        }
    )

    /**
     * 获取常驻城市弹窗配置
     */
    fun fetchAppConfig() = launch(
        {
            val result = ApiClient.getInstance()
                .get(AppConfigRequest(), ResidentConfigResponse::class.java).await()
            if ("0" == result.ret) {
                // Defaults apply when data or a field is null, giving closeable true and 48 hours.
                AccountManager.setResidentDialogCloseable(
                    result.data?.collectCityPopupCloseable ?: true)

                AccountManager.setResidentDurationHours(
                    result.data?.collectCityPopupDurationHours ?: 48)
                // Posted after both settings are stored, so observers can read AccountManager. The
                // value is null if data was null.
                residentConfig.postValue(result.data)
            }
        },
        error = {
            LogUtils.d(it.message)
        }
    )

    fun logout() = launch(
        {
            val result = ApiClient.getInstance().get(LogoutApi(), Any::class.java).await()
            // A ret other than "0" that did not raise an error posts nothing.
            if ("0" == result.ret) {
                logoutResult.setValue(Result2.success(""))
            }
        },
        error = {
            val err: String = it.code
            if (TextUtils.equals("21001", err)) {
                logoutResult.setValue(Result2.success(""))
            } else {
                logoutResult.setValue(Result2.error(it.code, it.message))
            }
        }
    )

    /**
     * With save=false the data is not written back, but every other step still runs.
     */
    private fun saveAccountInfo(data: AccountInfoResponse, save: Boolean = true) {
        if (save) {
            AccountManager.setAccountInfo(data)
        }
        val accountStatus = data.accountStatus
        if (null != accountStatus) {
            // Posted only when a status exists, as an Int on the "event_account_status" channel.
            HllDataBus.with<Int>("event_account_status").post(accountStatus.toInt())
        }
        // OblaVex is updated unless the config flag is explicitly false. A missing flag counts as
        // true.
        if (HllConfigUtil.getValue("open_oblavex_sdk", Boolean::class.java, true)) {
            // Reads fid, phone and token from AccountManager, not from data, so with save=true the
            // write above must come first.
            OblaVexManager.setUserAccount(AccountManager.getDriverFid(),
                AccountManager.getPhoneNo(), AccountManager.getToken())
            OblaVexManager.setUserData("device_id",
                AppUtils2.getDeviceId(ApplicationUtils.getApplicationContext()))
        }
        // Runs on every call, whatever the status or OblaVex flag.
        ImHelper.login()
    }
}
