/*
 * Decides, for business types 13, 3 and 41 only, how a call to the user relates to the order's
 * freight status. One check reports finished orders; the other shows a notice for cancelled orders
 * and returns true to tell the caller it has handled the case. Both return false for other types,
 * other statuses or null details.
 */
package com.wellaria.zenverex.cdriver.order.page.helper

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.wellaria.zenverex.cdriver.order.showCommonDialog
import com.wellaria.zenverex.cdriver.order.entity.data.FreightStatus
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

/**
 * <p>
 *     用车订单，取消后不允许拨打用户电话
 * </p>
 */
internal object OrderDetailCallHelper {
    /**
     * 用车订单, 订单完成是否拨打电话
     */
    fun checkCallWithOrderFinish(detailInfo: OrderDetailInfoResponse?): Boolean {
        // A null detailInfo yields a null businessType, which is not in the list, so the result is
        // false; businessType 3 with FINISHED status gives true.
        if (detailInfo?.businessType in arrayListOf(13,3,41) &&
            detailInfo?.freightStatus == FreightStatus.FINISHED.value
        ) {
            return true
        }
        return false
    }

    /**
     * 用车订单, 取消订单是否拨打电话
     */
    fun handleCallWithCancelOrder(context: Context, detailInfo: OrderDetailInfoResponse?): Boolean {
        if (detailInfo?.businessType in arrayListOf(13, 3, 41)) {
            val isCanceled = detailInfo?.freightStatus == FreightStatus.CANCELED.value
            // The context is cast directly, so it must be a FragmentActivity; the dialog's confirm
            // callback does nothing.
            if (isCanceled) {
                (context as FragmentActivity).showCommonDialog(
                    "提示",
                    "已取消订单不可直接联系用户，有问题请联系客服人员",
                    "",
                    "",
                    true
                ){

                }
                // True means the notice was shown in place of a call.
                return true
            }
        }
        return false
    }
}
