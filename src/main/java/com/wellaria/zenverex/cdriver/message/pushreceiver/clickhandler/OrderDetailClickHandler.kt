/*
 * Handles taps on order-detail push messages by taking the order id from the message action,
 * fetching that order's detail from the server, and opening a goods record page chosen by the
 * returned business type. handleClick passes its work to queryOrderDetailInfo, which can also be
 * called directly with a fulfillment number. The success and failure callbacks go straight through
 * to the navigator, and server failures and errors use the ResponseObserver defaults.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler

import android.content.Context
import android.text.TextUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.message.entity.request.GetOrderDetailInfoRequest
import com.wellaria.zenverex.cdriver.message.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.HllPushMsgActionType
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.IMsgAction
import com.wellaria.zenverex.cdriver.message.pushreceiver.entity.PushMsgData
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator.GoodsRecordNavigator

/**
 * des  查询订单详情
 */
class OrderDetailClickHandler : IMsgClickHandler<PushMsgData> {

    /**
     * Reports the push action type that this handler serves.
     */
    override fun getHandleAction(): Int {
        return HllPushMsgActionType.ACTION_ORDER_DETAIL
    }

    override fun handleClick(context: Context, action: IMsgAction?, canDoOperation: Boolean,
                             fulfillmentNo: String?, navigationSuccess: (() -> Unit)?, navigationFail: (() -> Unit)?) {
        // The action's orderId is sent as freightNo, and fulfillmentNo takes
        // queryOrderDetailInfo's default. Null callbacks become no-op lambdas, so the navigator
        // always receives non-null ones.
        queryOrderDetailInfo(action?.orderId, context = context, navigationSuccess = navigationSuccess ?: {}, navigationFail = navigationFail ?: {})
    }

    fun queryOrderDetailInfo(freightNo: String?, fulfillmentNo: String? = "", context: Context, navigationSuccess: () -> Unit={}, navigationFail: () -> Unit={}) {
        // A null or empty freightNo returns at once: no request is sent and neither callback runs.
        if (TextUtils.isEmpty(freightNo)) {
            return
        }
        ApiClient.getInstance()
                .request(GetOrderDetailInfoRequest().apply {
                    setFreightNo(freightNo)
                    setFulfillmentNo(fulfillmentNo)
                }, OrderDetailInfoResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<OrderDetailInfoResponse>>() {
                    // Navigation waits for the response to arrive. If the response or its data is
                    // null, businessType compares as not 12, so the general goods record page
                    // opens.
                    override fun onSuccess(response: BaseResponse<OrderDetailInfoResponse>?) {
                        // business type 12 has its own goods record page
                        if (response?.data?.businessType == 12) {
                            GoodsRecordNavigator.openGoodsRecordForBusinessType12(freightNo, fulfillmentNo, context, navigationSuccess, navigationFail)
                        } else {
                            GoodsRecordNavigator.openGoodsRecord(freightNo, fulfillmentNo, context, navigationSuccess, navigationFail)
                        }
                    }

                    // Failures and errors go to the base observer only, and navigationFail is not
                    // called from either override.
                    override fun onFailed(code: String?, msg: String?): Boolean {
                        return super.onFailed(code, msg)
                    }

                    override fun onError(error: String?): Boolean {
                        return super.onError(error)
                    }
                })
    }

    /**
     * Gives the class that push payloads for this handler are typed as.
     */
    override fun getDataClass(): Class<PushMsgData> {
        return PushMsgData::class.java
    }
}
