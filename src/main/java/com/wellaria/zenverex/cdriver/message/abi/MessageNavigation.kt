/*
 * Forwards each message call to the MessageAbi provider that ARouter resolves at call time, so
 * callers need no compile-time link to the implementing module. Each method looks the provider up
 * anew on every call.
 */
package com.wellaria.zenverex.cdriver.message.abi

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson

object MessageNavigation {

    /**
     * The payload may be null and is passed through unchanged; the provider decides how to treat
     * it.
     */
    fun handlePushMsg(context: Context, data: String?, gson: Gson) {
        ARouter.getInstance().navigation(MessageAbi::class.java).handlePushMsg(context, data, gson);
    }

    fun reportPushCid(context: Context) {
        ARouter.getInstance().navigation(MessageAbi::class.java).reportPushCid(context)
    }

    fun reportPushOpened(context: Context, data: String) {
        ARouter.getInstance().navigation(MessageAbi::class.java).reportPushOpened(context, data)
    }

    fun launchOrderDetailPage(context: Context, data: String?) {
        ARouter.getInstance().navigation(MessageAbi::class.java).launchOrderDetailPage(context, data)
    }
}
