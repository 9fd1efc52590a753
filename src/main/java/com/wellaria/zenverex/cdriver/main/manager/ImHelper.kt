/*
 * Drives IM login and logout through HllChatManager, keeping one lazily built callback across
 * calls. A successful login initializes ChatPushManager and uploads the push token, and the finish
 * callback switches to offline chat. Logout clears the callback, so the next login builds a fresh
 * one.
 */
package com.wellaria.zenverex.cdriver.main.manager

import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.im.ChatPushManager
import com.wellaria.zenverex.cdriver.common.im.HllChatManager
import com.wellaria.zenverex.im.tuikit.base.IMlBack

object ImHelper {

    private var loginCallback: IMlBack<Boolean?>? = null

    fun login() {
        // Repeated login calls reuse the same callback object instead of creating a new one each
        // time.
        if (loginCallback == null) {
            loginCallback = object : IMlBack<Boolean?> {
                override fun onStart() {

                }

                override fun onSuccess(aBoolean: Boolean?) {
                    LogUtils.onlineLogger().info(
                        "hll_im",
                        "im login success, aBoolean: $aBoolean"
                    )
                    //初始化PushManager
                    ChatPushManager.init()
                    // The token upload runs after init on every successful login.
                    ChatPushManager.uploadPushTokenToIm()
                }

                override fun onFinish() {
                    HllChatManager.toOfflineChat()
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                    LogUtils.onlineLogger().info(
                        "hll_im",
                        "im login error, s: $module, i: $errCode, s1: $errMsg"
                    )
                }
            }
        }
        loginCallback?.let {
            HllChatManager.loginIm(it)

        }
    }

    fun logout() {
        // HllChatManager.logout is called only if login ran since the last logout; the registry is
        // kept.
        if (loginCallback != null) {
            HllChatManager.logout(clearRegistry = false)
        }
        loginCallback = null
    }
}
