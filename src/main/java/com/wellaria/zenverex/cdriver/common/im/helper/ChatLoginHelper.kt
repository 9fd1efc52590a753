/*
 * Sets up the IM SDK and logs the user in or out of it. init turns the app environment, the debug
 * flag and shared callbacks into one IMConfig, passes it to HllChatHelper and then registers the
 * HllChatManager listeners, so it must run before any login. loginIm ties the SDK user to a phone
 * number and starts the login. reLoginIm logs out, then logs in again and uploads the push token.
 */
package com.wellaria.zenverex.cdriver.common.im.helper

import android.app.Application
import android.content.Context
import com.wellaria.driver.common.app.config.AppConfig
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.im.ChatPushManager
import com.wellaria.zenverex.cdriver.common.im.HllChatManager
import com.wellaria.zenverex.cdriver.common.im.listener.ImDefaultCallback
import com.wellaria.zenverex.cdriver.common.im.provider.ImAppParaProvider
import com.wellaria.zenverex.cdriver.common.im.provider.ImHeaderProvider
import com.wellaria.zenverex.cdriver.common.im.util.AppGlideEngine
import com.wellaria.zenverex.cdriver.common.utils.CrashHandler
import com.wellaria.zenverex.im.HllChatHelper
import com.wellaria.zenverex.im.ImUserHelper
import com.wellaria.zenverex.im.bean.IMConfig
import com.wellaria.zenverex.im.tuikit.base.IMlBack

class ChatLoginHelper {
    fun init(context: Context?) {
        // With a null context, HllChatHelper.init never runs and nothing is set up.
        if (context == null) return
        // Turns the environment name into the SDK's number: "pre" gives 1, "stg" 2, "prd" 3, and
        // any other name gives 0.
        val evnType = when (AppConfig.env()) {
            "pre" -> 1
            "stg" -> 2
            "prd" -> 3
            else -> 0
        }

        // The cast needs the context to be an Application; an Activity context would throw
        // ClassCastException here. The IM address goes through ApiClient.redirect first, and the
        // app id depends on the debug flag.
        val config = IMConfig.Builder()
            .withAppType("p")
            .withPage(10)
            .withImIp(ApiClient.redirect(ApiRoute.getImIp()))
            .withAppId(if (AppConfig.isDebug()) 1400025537 else 1400027341)
            .withApplication(context as Application?)
            .withEveType(evnType)
            .withImLocationBusnessCall(ImDefaultCallback.locationBusiness)
            .withImageEngine(AppGlideEngine.getInstance())
            .withLogInternalLogger(ImDefaultCallback.logCallback)
            .withPermissionCallback(ImDefaultCallback.permissionCallback)
            .withAppParaProvider(ImAppParaProvider())
            .withHeaderProvider(ImHeaderProvider())
            .withTheme(R.style.hll_app_common_im_theme_blue)
            .withDefaultHeadResId(
                R.mipmap.hll_app_common_default_avatar,
                R.mipmap.hll_app_common_user_avatar
            )
            .enableLog(!AppConfig.isDebug())
            .build()
        HllChatHelper.getInstance().init(config)
        // Listeners are registered only after the SDK has been given its config.
        HllChatManager.registry.initListener()
        LogUtils.onlineLogger().info("hll_im", "IM SDK init, env: " + AppConfig.env())
    }

    /**
     * 登录IM账号
     * @param userPhone  用户手机号码
     */
    fun loginIm(userPhone: String, loginCallback: IMlBack<Boolean?>) {
        // If a session is already logged in, nothing happens and loginCallback is never called.
        if (HllChatHelper.getInstance().isImLogin) {
            return
        }
        try {
            // The user is set before iMlogin, so the login runs for this phone number.
            ImUserHelper.setUser(userPhone, "p")
            HllChatHelper.getInstance().iMlogin(loginCallback)
            LogUtils.onlineLogger()
                .info("hll_im", "im login start, userPhone: $userPhone")
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions are caught, printed and reported, not rethrown; if setUser throws,
            // iMlogin never runs and the callback gets no result.
            CrashHandler.postCatchedException(e)
        }
    }

    fun reLoginIm() {
        LogUtils.onlineLogger().info("hll_im", "im re-login start")
        // The login starts only inside the logout success callback. If logout fails, the error is
        // only logged and no login is tried.
        HllChatManager.logout(object : IMlBack<Boolean?> {
            override fun onSuccess(data: Boolean?) {
                LogUtils.onlineLogger()
                    .info("hll_im", "im logout success: $data")
                HllChatManager.loginIm(object : IMlBack<Boolean?> {
                    override fun onSuccess(data: Boolean?) {
                        LogUtils.onlineLogger()
                            .info("hll_im", "im login success: $data")
                        // The push token is uploaded only after a successful login.
                        ChatPushManager.uploadPushTokenToIm()
                    }

                    override fun onError(module: String?, errCode: Int, errMsg: String?) {
                        LogUtils.onlineLogger()
                            .info("hll_im", "im login error, p0: $module, p1: $errCode, p2: $errMsg")
                    }

                    override fun onStart() {
                    }

                    override fun onFinish() {
                    }
                })
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                LogUtils.onlineLogger()
                    .info("hll_im", "im logout error, p0: $module, p1: $errCode, p2: $errMsg")
            }

            override fun onStart() {
            }

            override fun onFinish() {
            }
        }, true)
    }
}
