/*
 * Declares the ARouter provider contract for opening a dispatch bill by order id, with success and
 * failure callbacks.
 */
package com.wellaria.zenverex.cdriver.order.abi

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 单据详情
 */
interface DispatchBillAbi: IProvider {
    /**
     * Both callbacks default to no-ops, so callers may pass either, both or neither.
     */
    fun dispatchBillDetail(orderId: String, context: Context,
        onSuccess:()-> Unit = {}, onFailure: () -> Unit = {})
}
