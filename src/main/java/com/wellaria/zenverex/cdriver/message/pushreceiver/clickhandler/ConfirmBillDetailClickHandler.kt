/*
 * Opens the same bill detail screen as BillDetailClickHandler, keyed by the action's waybill id,
 * but for the ACTION_CONFIRM_BILL_DETAIL action type. Both handlers navigate the same way and
 * differ only in getHandleAction, so both message types land on one screen.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.HllPushMsgActionType
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMsgData
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator

class ConfirmBillDetailClickHandler : IMsgClickHandler<PushMsgData> {

    override fun handleClick(context: Context, msg: String?,
                             gson: Gson,
                             isFromPush: Boolean,
                             rtcJson: String?,
                             onSuccess: (() -> Unit)?,
                             onFail: (() -> Unit)?) {
        // Forwards unchanged to the IMsgClickHandler default.
        super.handleClick(context, msg, gson, isFromPush, rtcJson, onSuccess, onFail)
    }

    override fun handleClick(context: Context, action: IMsgAction?,
                             isFromPush: Boolean,
                             rtcJson: String?,
                             onSuccess: (() -> Unit)?,
                             onFail: (() -> Unit)?) {

        // 跳转订单详情
        val waybillId = action?.waybillId
        // TextUtils.isEmpty is true for both null and "", so either case skips navigation and
        // fires no callback.
        if (!TextUtils.isEmpty(waybillId)) {
            // The !! holds because of the check above, and null callbacks are replaced with no-op
            // lambdas before they are handed on.
            BillDetailNavigator.GoodsRecordNavigator.openBillDetail(waybillId!!, context, onSuccess ?: {}, onFail ?: {})
        }

    }

    override fun getHandleAction(): Int {
        return HllPushMsgActionType.ACTION_CONFIRM_BILL_DETAIL // type === 5  确定费用详情
    }

    override fun getDataClass(): Class<PushMsgData> {
        return PushMsgData::class.java
    }
}
