/*
 * Backs the "mine" page: each request method starts a coroutine through launch with a success
 * block and an error handler, and posts its outcome into one of the SingleLiveEvent fields for the
 * page to observe. A ret of "0" becomes Result2.success with the mapped data. Any other ret
 * becomes Result2.error carrying ret and msg. A thrown failure reaches the handler and becomes
 * Result2.failure with its code and message. Account info differs: the cached copy passed in is
 * compared with the server copy, and the newer one is stored through AccountManager.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm

import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.NumberUtils
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.entity.request.AccountInfoRequest
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.manager.TaskCenterManager
import com.wellaria.zenverex.cdriver.common.resident.AppConfigRequest
import com.wellaria.zenverex.cdriver.common.resident.ResidentConfigResponse
import com.wellaria.zenverex.cdriver.common.resident.ServiceRuleProperties
import com.wellaria.zenverex.cdriver.main.abi.entity.AccountInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.entity.MineMultipleItem
import com.wellaria.zenverex.cdriver.ucenter.entity.ServiceIndicatorItem
import com.wellaria.zenverex.cdriver.ucenter.entity.request.AssertRequest
import com.wellaria.zenverex.cdriver.ucenter.entity.request.ViolationSafeguardRequest
import com.wellaria.zenverex.cdriver.ucenter.entity.response.AssertResponse
import com.wellaria.zenverex.cdriver.ucenter.entity.response.ServiceIndicatorResponse
import com.wellaria.zenverex.cdriver.ucenter.page.track.UcenterTrackManager

class MineMainViewModel : AppViewModel() {

    val amountAssert = SingleLiveEvent<Result2<AssertResponse>>()

    val mineItems = SingleLiveEvent<Result2<List<MineMultipleItem>>>()

    val appConfigItems = SingleLiveEvent<Result2<List<MineMultipleItem>>>()

    val serviceIndicators = SingleLiveEvent<Result2<List<ServiceIndicatorItem>>>()

    /**
     * Posts true when fresh account info differed and was stored, and false on a first load that
     * brought no change or failed.
     */
    val driverInfoUpdated = SingleLiveEvent<Boolean>()

    fun requestAmountAssert() = launch({
        // The await result is cast to BaseResponse2, whose ret string decides the branch below.
        val response = ApiClient.getInstance().get(AssertRequest(), AssertResponse::class.java).await() as BaseResponse2<AssertResponse>
        if (response.ret == "0") {
            amountAssert.value = Result2.success(response.data)
        } else {
            amountAssert.value = Result2.error(response.ret, response.msg)
        }
    }) {
        // Runs only when the launch block throws, so the page can tell a transport failure from a
        // server-side error code.
        amountAssert.value = Result2.failure(it.code, it.message)
    }

    fun requestServiceIndicator() = launch({
        val response = ApiClient.getInstance().post(ViolationSafeguardRequest(), ServiceIndicatorResponse::class.java).await()
                as BaseResponse2<ServiceIndicatorResponse>
        if (response.ret == "0") {
            val indicators = ArrayList<ServiceIndicatorItem>()
            // A null or unparsable cancelRate falls back to 0 before it is formatted with a
            // precision of 2.
            indicators.add(
                ServiceIndicatorItem(
                    NumberUtils.formatNumber2(response.data.cancelRate?.toDoubleOrNull() ?: 0, 2),
                    R.string.ucenter_percent_sign,
                    15f,
                    R.string.ucenter_cancellation_rate
                )
            )
            // A null cancelOrderNum is shown as "0".
            indicators.add(
                ServiceIndicatorItem(
                    response.data.cancelOrderNum?.toString()?:"0",
                    R.string.ucenter_odd,
                    14f,
                    R.string.ucenter_duty_to_cancel
                )
            )

            //埋点：服务指标曝光
            UcenterTrackManager.driverMyPageExpo("我的" , "服务指标")

            // The exposure event above fires only on this success path, just before the two
            // indicators are posted in that order.
            serviceIndicators.value = Result2.success(indicators)
        } else {
            serviceIndicators.value = Result2.error(response.ret, response.msg)
        }
    }) {
        serviceIndicators.value = Result2.failure(it.code, it.message)
    }

    fun fetchAppConfig() = launch({
        val response = ApiClient.getInstance().get(
            AppConfigRequest(),
                ResidentConfigResponse::class.java
        ).await()
                as BaseResponse2<ResidentConfigResponse>

        // Assigned only when ret is "0"; a null data or null serviceRuleProperties leaves it null.
        var serviceRuleProperties: ServiceRuleProperties? = null

        // The list is built either way, but it is posted only on the success branch.
        val accountInfos = ArrayList<MineMultipleItem>().apply {
            if (response.ret == "0") {
                serviceRuleProperties = response.data?.serviceRuleProperties
                // Comparing with true makes a null properties object or a null flag hide the
                // entry, so success may post an empty list.
                if (serviceRuleProperties?.showEntrance == true) {
                    add(
                        MineMultipleItem(
                            1,
                            "服务规则",
                            R.mipmap.ucenter_service_rule,
                            "service_rule",
                            ApiRoute.getInstance().getServiceRuleUrl()
                        )
                    )
                    //平台服务规则曝光
                    UcenterTrackManager.driverHomepagePlatformServiceExpo(
                        "平台服务规则", "我的页面"

                    )
                }
                // Here this is the ArrayList being built by apply, holding either the service-rule
                // item or nothing.
                appConfigItems.value = Result2.success(this)
            } else {
                appConfigItems.value = Result2.error(response.ret, response.msg)
            }
        }
    }) {
        appConfigItems.value = Result2.failure(it.code, it.message)

    }

    /**
     * Runs synchronously with no request; the three items are posted in the order they are added,
     * each with type 0 and a route string.
     */
    fun addPageData() {
        val fleetItem = MineMultipleItem(
            0,
            ResourceUtils.getString(R.string.ucenter_mine_fleet_management),
            R.mipmap.ucenter_fleet_management_icon,
            "fleet_management",
            "/uCenter/orgManager"
        )

        val myOrderItem = MineMultipleItem(
            0,
            ResourceUtils.getString(R.string.ucenter_mine_my_order),
            R.mipmap.ucenter_my_order_icon,
            "my_order",
            "/Order/PersonalOrderActivity"
        )

        val billSettlementItem = MineMultipleItem(
            0,
            ResourceUtils.getString(R.string.ucenter_mine_bill_settled),
            R.mipmap.ucenter_bill_settlement_icon,
            "bill_settlement",
            "/Order/MyBillPageActivity"
        )

        val mineArray = ArrayList<MineMultipleItem>().apply {
            add(fleetItem)
            add(myOrderItem)
            add(billSettlementItem)
        }
        mineItems.value = Result2.success(mineArray)
    }

    fun requestDriverInfo(
        driverId: String,
        accountInfo: AccountInfoResponse
    ) = launch({
        // A null accountStatus marks the first load with no cached data, and only then is a
        // loading indicator shown.
        if (accountInfo.accountStatus == null) {
            showLoading()
        }
        val response = ApiClient.getInstance().get(AccountInfoRequest(driverId = driverId),
            AccountInfoResponse::class.java).await() as BaseResponse2<AccountInfoResponse>
        // Reached only if the request did not throw; the error handler hides the indicator
        // otherwise.
        if (accountInfo.accountStatus == null) {
            hideLoading()
        }

        LogUtils.onlineLogger().info("hll_account", "remote account success: $response")
        when {
            // Change is detected by comparing toString output, so it counts only fields that
            // toString includes. If ret is not "0" and a cached status exists, neither branch
            // matches and nothing is posted.
            response.ret == "0" && response.data.toString() != accountInfo.toString() -> {
                //accountinfo数据发生变化需要把最新数据保留，且要通知刷新UI
                AccountManager.setAccountInfo(response.data)
                driverInfoUpdated.value = true
            }
            // Reached when the data is unchanged or ret is not "0"; on a first load the page is
            // still told to refresh with false.
            accountInfo.accountStatus == null -> {
                //accountinfo数据没有发生变化，第一次进入的时候(accountStatus为空)也需要通知刷新UI
                driverInfoUpdated.value = false
            }
        }
    }) {
        //请求失败打印log辅助排查
        LogUtils.onlineLogger().error(
            "hll_account",
            "remote account failure: $it"
        )
        // Failures with a cached status stay silent apart from the log, and the page keeps its
        // current data.
        if (accountInfo.accountStatus == null) {
            hideLoading()
            driverInfoUpdated.value = false
        }
    }

    /**
     * Passes this view model to TaskCenterManager, which does the work.
     */
    fun fetchCompleteActivityMaxId() = TaskCenterManager.fetchCompleteActivityMaxId(this)
}
