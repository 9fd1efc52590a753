/*
 * Declares the message operations other modules call through ARouter: push cid and open reports,
 * push payload handling, and opening an order detail page.
 */
package com.wellaria.zenverex.cdriver.message.abi

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.Gson

interface MessageAbi : IProvider {
    fun reportPushCid(context: Context): Unit

    fun reportPushOpened(context: Context, data: String): Unit

    fun handlePushMsg(context: Context, data: String?, gson: Gson): Unit

    fun launchOrderDetailPage(context: Context, data: String?): Unit
}
