/*
 * Contract for handlers of a tapped push message, each bound to one integer action and one action
 * class; the JSON overload parses into that class and delegates to the action overload.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import com.google.gson.Gson
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction

interface IMsgClickHandler<C : IMsgAction> {

    fun getHandleAction(): Int

    fun getDataClass(): Class<C>

    fun handleClick(
            context: Context,
            action: IMsgAction?,
            firstDeal: Boolean = false,
            extra: String? = null,
            onSuccess: (() -> Unit)? = {},
            onFailure: (() -> Unit)? = {}
    )

    fun handleClick(
            context: Context,
            json: String?,
            gson: Gson,
            firstDeal: Boolean = false,
            extra: String? = null,
            onSuccess: (() -> Unit)? = {},
            onFailure: (() -> Unit)? = {}
    ) {

        // A null json gives a null action, so the handler still runs; Gson throws here on
        // malformed JSON.
        val action = json?.let { gson.fromJson(json, getDataClass()) }
        handleClick(context, action,firstDeal=firstDeal,extra = extra,onSuccess = onSuccess, onFailure = onFailure)
    }

}
