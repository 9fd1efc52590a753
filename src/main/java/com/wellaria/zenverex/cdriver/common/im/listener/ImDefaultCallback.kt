/*
 * Holds the shared callback objects handed to the IM layer: logout, offline push token reporting,
 * permission checks and requests, log forwarding, chat start, chat action routing and location
 * screens. Most of them only log the outcome, though logout success also clears chat
 * notifications. Permission requests go through handlePermission, which runs the caller's Runnable
 * only once every permission is granted. Chat actions arrive as JSON, are parsed into
 * ChatActionBean and handed to the first registered ChatAction whose name matches the event.
 * Location callbacks open routed activities through ARouter, using request code 500 when launched
 * from an Activity or Fragment.
 */
package com.wellaria.zenverex.cdriver.common.im.listener

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.zenverex.common.encrypt.util.GsonUtil2
import com.wellaria.driver.PermissionManager
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResponseObserver
import com.wellaria.zenverex.cdriver.common.im.ChatPushManager
import com.wellaria.zenverex.cdriver.common.im.action.ChatAction
import com.wellaria.zenverex.cdriver.common.im.action.OrderDetailAction
import com.wellaria.zenverex.cdriver.common.im.data.ChatActionBean
import com.wellaria.zenverex.im.Logger2
import com.wellaria.zenverex.im.PermissionHandler
import com.wellaria.zenverex.im.bean.ChatActionListener
import com.wellaria.zenverex.im.bean.LocationInfo
import com.wellaria.zenverex.im.tuikit.base.IMlBack
import com.wellaria.zenverex.im.utils.LocationCallback
import com.tencent.imsdk.v2.V2TIMCallback

object ImDefaultCallback {

    /**
     * On success, logs the status and removes chat push notifications so none remain after logout;
     * the start and finish hooks do nothing.
     */
    val logoutCallback =  object : IMlBack<Boolean?> {
        override fun onSuccess(statusType: Boolean?) {
            LogUtils.onlineLogger().info("hll_im", "IM SDK 退出登录:$statusType")
            ChatPushManager.removeNotifications()
        }

        override fun onError(s: String?, code: Int, desc: String?) {
            LogUtils.onlineLogger().error("hll_im", "IM SDK 退出登录失败:$s，$code，$desc")
        }

        override fun onStart() {

        }

        override fun onFinish() {

        }
    }

    /**
     * Receives the result of reporting the vendor offline push token to the Tencent IM SDK and
     * only logs it.
     */
    val offlineTokenPushCallback = object : V2TIMCallback {
        override fun onSuccess() {
            LogUtils.offlineLogger().info("hll_im", "IM上报厂商离线推送Token成功")
        }

        override fun onError(code: Int, desc: String?) {
            LogUtils.offlineLogger().error("hll_im", "IM上报厂商离线推送Token失败：code = $code,desc = $desc")
        }
    }

    val permissionCallback = object : PermissionHandler {
        override fun requestPermission(activity: Activity, permissions: Array<out String>, runnable: Runnable) {
            handlePermission(activity, permissions, runnable)
        }

        // Returns true unless at least one permission is reported missing, and the loop checks
        // every permission without stopping early. With two permissions where only the second is
        // denied, the result is false.
        override fun getPermissionResult(permissions: Array<out String>): Boolean {
            var permissionResult = true
            val permissionService = PermissionManager.permissionService()

            for (permission in permissions) {
                var result = false

                // A permission counts as missing only when the service is available and reports it as not granted
                permissionService?.apply {
                    result = !hasPermissions(ApplicationUtils.getApplicationContext(), arrayOf(permission))
                }

                if (result) {
                    permissionResult = false
                }
            }
            return permissionResult
        }
    }

    /**
     * Messages containing "isImLogin" are dropped before the level is looked at. Level 1 goes to
     * the offline logger and level 2 to the online logger; any other level is discarded.
     */
    val logCallback = Logger2 { message, level ->
        if(message?.contains("isImLogin") == true) {
            return@Logger2
        }
        when(level) {
            1 -> {
                LogUtils.offlineLogger().info("hll_im", message)
            }
            2 -> {
                LogUtils.onlineLogger().info("hll_im", message)
            }
        }
    }

    val toChatCallback = object : IMlBack<Boolean?> {
        override fun onSuccess(status: Boolean?) {
            LogUtils.onlineLogger().info("hll_im", "发起会话 success, $status")
        }

        override fun onError(s: String?, code: Int, desc: String?) {
            LogUtils.onlineLogger().info("hll_im", "发起会话 error, $s, $code, $desc")
        }

        override fun onStart() {
        }

        override fun onFinish() {
        }
    }

    /**
     * Ordered registry that chatAction searches. It holds only an OrderDetailAction, so an event
     * that does not match its name is ignored; a new ChatAction must be added here before it can
     * be routed.
     */
    private val imActionList by lazy {
        mutableListOf<ChatAction>().apply {
            add(OrderDetailAction())
        }
    }

    /**
     * Built on first use. JSON that Gson cannot parse ends the call without any action, and if two
     * actions shared a name only the earlier one in the list would run.
     */
    val chatAction by lazy {
        ChatActionListener { context, actionJson ->
            // Gson Parsing
            val chatAction = GsonUtil2.fromJson(actionJson, ChatActionBean::class.java)
                ?: return@ChatActionListener
            // FIND
            imActionList.firstOrNull {
                chatAction.event == it.getActionName()
            }?.apply {
                // intent to action
                this.onAction(context, chatAction.data, chatAction.link)
            }
        }
    }

    val locationBusiness = object : LocationCallback {
        override fun getCurrentLocation(param: Map<String, Any>?, context: Any?) {
            // Navigating with request code 500 returns the picked location to this activity's
            // onActivityResult.
            if (context is Activity) {
                ARouter.getInstance()
                    .build("/im/ImParseLocationActivity")
                    .navigation(context, 500)
            } else if (context is Fragment) {
                // ARouter navigation needs an Activity for a result, so the postcard is resolved
                // with LogisticsCenter.completion to get its destination class, which the fragment
                // then starts itself so the result comes back to it. Any other context type does
                // nothing.
                val actionBean = ARouter.getInstance()
                    .build("/im/ImParseLocationActivity")

                LogisticsCenter.completion(actionBean)
                context.startActivityForResult(
                    Intent(
                        context.context, actionBean.destination
                    ), 500
                )
            }
        }

        override fun showCurrentLocation(locationInfo: LocationInfo?) {
            if (locationInfo != null) {
                // order_uuid is taken only when extraPra is a map holding a String under that key;
                // otherwise an empty string is passed on.
                val extraPra = locationInfo.extraPra as? Map<*, *>
                val orderUuid = extraPra?.get("order_uuid") as? String ?: ""
                ARouter.getInstance().build("/im/IMShowPositionActivity")
                    .withString("order_uuid", orderUuid)
                    .withSerializable("LocationInfo", locationInfo)
                    .navigation()
            }
        }
    }

    /**
     * Runs the runnable only when the response reports allSuccess, so a partial denial is dropped
     * without notice; errors are printed and logged at debug level.
     */
    private fun handlePermission(activity: Activity, permissions: Array<out String>, runnable: Runnable) {
        PermissionRequest.with(activity)
            .permissionGroup(arrayOf(*permissions))
            .request()
            .subscribe(object : PermissionResponseObserver() {
                override fun onNext(permissionResponse: PermissionResponse) {
                    if (permissionResponse.allSuccess) {
                        runnable.run()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    LogUtils.consoleLogger().debug("hll_im", "Permission Error---> ${e.message}")
                }
            })
    }
}
