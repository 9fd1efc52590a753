/*
 * Opens the wallet H5 page when a wallet push message is tapped, using the openH5 logic inherited
 * from DynamicH5ClickHandler.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import com.wellaria.zenverex.cdriver.message.R
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.HllPushMsgActionType
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction

/**
 * 我的钱包
 */
class WalletH5ClickHandler : DynamicH5ClickHandler() {
    override fun getHandleAction(): Int {
        return HllPushMsgActionType.ACTION_WALLET_H5
    }

    override fun handleClick(context: Context, action: IMsgAction?, canDoOperation: Boolean, fulfillmentNo: String?, navigationSuccess: (() -> Unit)?, navigationFail: (() -> Unit)?) {
        // The action, fulfillmentNo and callbacks are all unused here, and only a title taken from
        // string resources is passed.
        openH5(context, title = context.getString(R.string.message_my_wallet))
    }
}
