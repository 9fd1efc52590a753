/*
 * Opens the bill detail screen for the waybill id carried by a tapped push message's action. The
 * String overload only forwards to the interface default, the action overload does the navigation,
 * and getHandleAction binds the handler to ACTION_BILL_DETAIL.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.HllPushMsgActionType
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMsgData
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator

/**
 * 跳转到订单详情
 */
class BillDetailClickHandler : IMsgClickHandler<PushMsgData> {

    override fun handleClick(context: Context, msg: String?,
                             gson: Gson,
                             isFromPush: Boolean,
                             rtcJson: String?,
                             onSuccess: (() -> Unit)?,
                             onFail: (() -> Unit)?) {
        // Forwards unchanged to the IMsgClickHandler default and adds no behaviour of its own.
        super.handleClick(context, msg, gson, isFromPush, rtcJson, onSuccess, onFail)
    }

    override fun handleClick(context: Context, action: IMsgAction?,
                             isFromPush: Boolean,
                             rtcJson: String?,
                             onSuccess: (() -> Unit)?,
                             onFail: (() -> Unit)?) {

        // 跳转订单详情
        val waybillId = action?.waybillId
        // A null action, a null waybill id or an empty string skips navigation, and then neither
        // onSuccess nor onFail is invoked.
        if (!TextUtils.isEmpty(waybillId)) {
            // The isEmpty check above makes the !! hold, and absent callbacks become no-op lambdas
            // so openBillDetail always gets a function.
            BillDetailNavigator.GoodsRecordNavigator.openBillDetail(waybillId!!, context, onSuccess ?: {}, onFail ?: {})
        }

    }

    override fun getHandleAction(): Int {
        return HllPushMsgActionType.ACTION_BILL_DETAIL // type === 4
    }

    override fun getDataClass(): Class<PushMsgData> {
        return PushMsgData::class.java
    }
}
