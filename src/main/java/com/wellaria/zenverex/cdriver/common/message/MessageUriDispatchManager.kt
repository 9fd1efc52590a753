/*
 * Turns the jump links carried in MQTT message attributes into in-app navigation, either an
 * ARouter route or a common web page. handleInnerPushJump reads the push-jump attributes and
 * handleBusinessMessageJump reads the popup-jump attributes. Both pass the link through
 * mapToRealRouteUrl, which already navigates for known action paths and for http(s) links and then
 * returns an empty string. Callers only navigate themselves when a non-empty path comes back.
 * messageValid compares a popup's deadline with the current time, and the two callbacks show a
 * low-version dialog when ARouter cannot find a route.
 */
package com.wellaria.zenverex.cdriver.common.message

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.CommonInit
import com.wellaria.driver.common.extension.showLowVersionDialog
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import com.wellaria.zenverex.cdriver.common.wallet.DynamicH5Helper
import com.wellaria.zenverex.im.utils.Utils2
import java.util.Calendar

/**
 * 消息 url 跳转管理器
 */
object MessageUriDispatchManager {

    /**
     * Only onLost does anything: it shows the low-version dialog on the activity captured at
     * construction. When that activity is null, nothing is shown.
     */
    class BusinessJumpCallback(private val activity: Activity?) : NavigationCallback {
        override fun onFound(postcard: Postcard?) {

        }

        // 找不到路由、低版本，显示不能处理
        override fun onLost(postcard: Postcard?) {
            if (activity != null) {
                activity.showLowVersionDialog(activity)
            }
        }

        override fun onArrival(postcard: Postcard?) {

        }

        override fun onInterrupt(postcard: Postcard?) {

        }
    }

    // 支持中转页，没有中转页的话，需要显示不能支持
    class InnerJumpCallback(private val activity: Activity?) : NavigationCallback {
        override fun onFound(postcard: Postcard?) {

        }

        /**
         * Unlike BusinessJumpCallback, the captured activity only decides whether to react. The
         * dialog is given the activity that is current at the moment the route is lost.
         */
        override fun onLost(postcard: Postcard?) {
            if (activity != null) {
                activity.showLowVersionDialog(MessageUriDispatchManager.getCurrentActivity())
            }
        }

        override fun onArrival(postcard: Postcard?) {

        }

        override fun onInterrupt(postcard: Postcard?) {

        }
    }

    /**
     * Only an explicit jump flag of 0 disables the jump; a missing flag counts as enabled.
     */
    fun handleInnerPushJump(message: RTCMqttMessage) {
        val messageAttrs = message.attributes
        val pushMessageJump: Int? = messageAttrs?.pushMessageJump
        val pushMessageJumpUrl: String? = messageAttrs?.pushMessageJumpUrl
        val pushMessageJumpType: Int? = messageAttrs?.pushMessageJumpType
        val activity = getCurrentActivity()
        if (pushMessageJump == null || pushMessageJump != 0) {
            var routeUrl: String = ""
            // A null link leaves routeUrl empty, so the method returns at the next check without
            // navigating.
            if (pushMessageJumpUrl != null) {
                routeUrl = mapToRealRouteUrl(pushMessageJumpUrl)
            }
            // An empty result means mapToRealRouteUrl already handled the link; a bare "/" is
            // treated as having no destination.
            if (routeUrl.isEmpty() || "/" == routeUrl) {
                return
            }
            // Jump type 1 means an ARouter route; any other type, including null, opens the path
            // as a web page instead.
            if (pushMessageJumpType != null && pushMessageJumpType == 1) {
                if (pushMessageJumpUrl != null && activity != null) {
                    ARouter.getInstance().build(routeUrl).navigation(activity, InnerJumpCallback(activity))
                }
            } else {
                CommonNavigation.launchCommonWebActivity(routeUrl, "")
            }
        }
    }

    /**
     * Follows the same flow for popup attributes, with small differences. A null link returns
     * before mapping, and the "/" check applies only to the route branch. The web branch rejects
     * only an empty path.
     */
    fun handleBusinessMessageJump(message: RTCMqttMessage?) {
        if (message == null) {
            return
        }
        val mqttMessageAttributes = message.attributes
        val messageNodeJump: Int? = mqttMessageAttributes?.popupMessageJump
        val messageNodeJumpUrl: String? = mqttMessageAttributes?.popupMessageJumpUrl
        val messageNodeJumpType: Int? = mqttMessageAttributes?.popupMessageJumpType
        val activity = getCurrentActivity()
        if (messageNodeJump != null && messageNodeJump == 0) {
            return
        }
        if (messageNodeJumpUrl == null) return
        val realRouteUrl = mapToRealRouteUrl(messageNodeJumpUrl)
        if (messageNodeJumpType != null && messageNodeJumpType == 1) {
            if (realRouteUrl.isEmpty() || "/" == realRouteUrl) {
                return
            }
            // The navigation context comes from Utils2, while the callback receives the app
            // manager's current activity.
            ARouter.getInstance().build(realRouteUrl).navigation(Utils2.getCurrentActivity(), BusinessJumpCallback(activity))
        } else {
            if (realRouteUrl.isEmpty()) {
                return
            }
            CommonNavigation.launchCommonWebActivity(realRouteUrl, "")
        }
    }

    fun mapToRealRouteUrl(linkUrl: String): String {
        val action: String?
        val uri = Uri.parse(linkUrl)
        action = uri.scheme
        var targetUrl: String = "/" + uri.host + uri.path
        if (targetUrl.isEmpty()) {
            return ""
        }
        // Every matched case performs its own navigation and then clears targetUrl, so callers see
        // an empty string and stop.
        when (targetUrl) {
            "/action/push/walletH5" -> {
                //跳转钱包H5
                DynamicH5Helper.dynamicH5Url().subscribe({ walletUrl ->
                    if (walletUrl != null) {
                        CommonNavigation.launchCommonWebActivity(
                                walletUrl,
                                ResourceUtils.getString(R.string.hll_app_common_wallet),
                                false,
                                false
                        )
                    } else {
                        // A null wallet URL is reported as a poor network rather than silently
                        // ignored.
                        ToastUtils.showToast(
                                ResourceUtils.getString(R.string.hll_app_common_network_poor_try_again_later),
                                ToastUtils.ToastType.ALERT
                        )
                    }
                }
                ) { throwable ->
                    throwable.printStackTrace()
                    ToastUtils.showToast(
                            ResourceUtils.getString(R.string.hll_app_common_network_poor_try_again_later),
                            ToastUtils.ToastType.ALERT
                    )
                }
                targetUrl = ""
            }
            "/action/push/walletH5/deposit/list" -> {
                //跳转押金h5
                val url = ApiRoute.getInstance().getDepositUrl(AccountManager.getToken())
                CommonNavigation.launchCommonWebActivity(
                        url,
                        ResourceUtils.getString(R.string.hll_app_common_deposit_pay),
                        false,
                        false
                )
                targetUrl = ""
            }
            "/action/push/walletH5/bond/list" -> {
                //跳转保证金h5
                DynamicH5Helper.requestBondAmount().subscribe({ bondParam ->
                    if (!TextUtils.isEmpty(AccountManager.getToken()))
                        // The bond page opens only when a token exists; an empty token shows the
                        // network toast. Errors from requestBondAmount are only printed, with no
                        // toast.
                        CommonNavigation.launchCommonWebActivity(
                                ApiRoute.getInstance().getBondListUrl(
                                        AccountManager.getToken(),
                                        bondParam
                                ),
                            ResourceUtils.getString(R.string.hll_app_common_bond_pay),
                                false,
                                false
                        )
                    else {
                        ToastUtils.showToast(
                                ResourceUtils.getString(R.string.hll_app_common_network_poor_try_again_later),
                                ToastUtils.ToastType.ALERT
                        )
                    }
                }) { throwable -> throwable.printStackTrace() }
                targetUrl = ""
            }
            "/action/push/feedback" -> {
                //跳转反馈H5
                val feedbackUrl = ApiRoute.getInstance().getFinalFeedbackUrl()
                // The feedback URL comes fully built from ApiRoute, so no token is passed here.
                CommonNavigation.launchCommonWebActivity(
                        feedbackUrl,
                        ResourceUtils.getString(R.string.hll_app_common_feedback),
                        false,
                        false
                )
                targetUrl = ""
            }
            "/action/switch/taskMain" -> {
                //切换tab首页
                ARouter.getInstance()
                        .build("/main/index")
                        .withInt("main_tab_index", 1)
                        .navigation()
                // The three tab-switch cases share the "/main/index" route and differ only in the
                // main_tab_index value of 1, 2 or 3.
                targetUrl = ""
            }
            "/action/switch/messageMain" -> {
                //切换tab消息
                ARouter.getInstance()
                        .build("/main/index")
                        .withInt("main_tab_index", 2)
                        .navigation()
                targetUrl = ""
            }
            "/action/switch/mineMain" -> {
                //切换tab我的
                ARouter.getInstance()
                        .build("/main/index")
                        .withInt("main_tab_index", 3)
                        .navigation()
                targetUrl = ""
            }
            "/action/switch/home/grabHallPage" -> {
                //切换抢单大厅中心
                ARouter.getInstance()
                        .build("/main/index")
                        .withInt("sub_tab_index", 0)
                        .navigation()
                // The three page-switch cases below set only sub_tab_index, with values 0 to 2,
                // and pass no main_tab_index.
                targetUrl = ""
            }
            "/action/switch/home/recruitPage" -> {
                //切换招募中心
                ARouter.getInstance()
                        .build("/main/index")
                        .withInt("sub_tab_index", 1)
                        .navigation()
                targetUrl = ""
            }
            "/action/switch/home/orderOnGoingPage" -> {
                //切换进行中页面
                ARouter.getInstance()
                        .build("/main/index")
                        .withInt("sub_tab_index", 2)
                        .navigation()
                targetUrl = ""
            }
            else -> {
                // 外链
                if (linkUrl.startsWith("http://") || linkUrl.startsWith("https://")) {
                    CommonNavigation.launchCommonWebActivity(
                            ApiRoute.getInstance().getCommonWebUrl(linkUrl), "", false, false
                    )
                    targetUrl = ""
                }
            }
        }
        // The result is empty when navigation already happened here, and otherwise it is the
        // mapped route path.
        return targetUrl

    }

    /**
     * Parses popupMessageDeadTime with the "yyyy-MM-dd HH:mm:ss" pattern and compares it with the
     * current time in milliseconds. A deadline equal to the current time still counts as valid. A
     * null message is invalid whatever the parse returns.
     */
    fun messageValid(message: RTCMqttMessage?): Boolean {
        val deadline: Long = DateUtils.stringTimeToTimestamp(
                "yyyy-MM-dd HH:mm:ss", message?.attributes?.popupMessageDeadTime
        )
        val currTime: Long = Calendar.getInstance().timeInMillis
        return message != null && deadline >= currTime
    }

    /**
     * The current activity is taken from the app manager and is used by both handlers and by
     * InnerJumpCallback.
     */
    private fun getCurrentActivity(): Activity? {
        return CommonInit.getInstance().getAppComponent().getAppManager().getCurrentActivity()
    }
}
