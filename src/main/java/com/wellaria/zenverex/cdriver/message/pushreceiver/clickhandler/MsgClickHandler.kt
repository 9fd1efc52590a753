/*
 * Routes a push-message click to the handler registered for the action's type, keeping one handler
 * per type in a SparseArray filled once when the object is first used. The JSON entry point parses
 * into PushMsgData and reuses the action entry point; both catch exceptions and log the message to
 * the offline and online loggers.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import android.util.SparseArray
import com.google.gson.Gson
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMsgData

object MsgClickHandler {

    /**
     * Keyed by getHandleAction(); a later put with the same key replaces the earlier handler, so
     * registration order decides any duplicates.
     */
    private val clickHandlers: SparseArray<IMsgClickHandler<out IMsgAction>> = SparseArray()

    init {
        var handler: IMsgClickHandler<out IMsgAction> = DefaultClickHandler()
        clickHandlers.put(
                handler.getHandleAction(),
                handler
        )
        handler = NormalH5ClickHandler()
        clickHandlers.put(
                handler.getHandleAction(),
                handler
        )

        handler = WalletH5ClickHandler()
        clickHandlers.put(
                handler.getHandleAction(),
                handler
        )

        handler = OrderDetailClickHandler()
        clickHandlers.put(
                handler.getHandleAction(),
                handler
        )

        handler = BillDetailClickHandler()
        clickHandlers.put(
                handler.getHandleAction(),
                handler
        )

        handler = ConfirmBillDetailClickHandler()
        clickHandlers.put(
                handler.getHandleAction(),
                handler
        )

        handler = NormalPageClickHandler()
        clickHandlers.put(
                handler.getHandleAction(),
                handler
        )

        handler = DynamicH5ClickHandler()
        clickHandlers.put(
                handler.getHandleAction(),
                handler
        )
    }

    fun handleClick(
            context: Context,
            action: IMsgAction?,
            firstDeal: Boolean = false,
            extra: String? = null,
            onSuccess: (() -> Unit)? = {},
            onFailure: (() -> Unit)? = {}
    ) {
        try {
            // A null action is looked up as type 0.
            var handler = clickHandlers[action?.type ?: 0]
            // Fall back to the handler registered for action 0
            if (handler == null) {
                handler = clickHandlers[0]
            }
            // If nothing is registered at 0 either, the click is dropped without calling onSuccess
            // or onFailure.
            handler?.handleClick(context, action, firstDeal, extra, onSuccess, onFailure)
        } catch (e: Exception) {
            LogUtils.offlineLogger().e(e.message)
            LogUtils.onlineLogger().e(e.message)
        }

    }

    fun handleClick(
            context: Context,
            json: String?,
            gson: Gson,
            firstDeal: Boolean = false,
            extra: String? = null
    ) {
        try {
            // Null json returns early with no handler call, unlike the interface's JSON overload;
            // no callbacks are passed, so the defaults apply.
            val action = json?.let { gson.fromJson(json, PushMsgData::class.java) } ?: return
            handleClick(context, action, firstDeal, extra)

        } catch (e: Exception) {
            LogUtils.offlineLogger().e(e.message)
            LogUtils.onlineLogger().e(e.message)
        }
    }


}
