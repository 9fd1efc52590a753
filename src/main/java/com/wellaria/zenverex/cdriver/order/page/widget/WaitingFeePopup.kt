/*
 * Shows a one-time waiting-fee tip as a drop-down popup under an anchor view, as one step in a
 * DialogChain. intercept checks the order detail and the current waiting fee: the fee node status
 * must be zero or missing, checkIfForwardUnLoadPoint must be false and checkIfReachUseTime must be
 * true. The first time for each freight number, a flag is stored in KvEngine and the chain resumes
 * only when the popup is dismissed; in every other case the chain resumes at once.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.extension.dp2px
import com.wellaria.zenverex.cdriver.common.chain.DialogChain
import com.wellaria.zenverex.cdriver.common.chain.DialogInterceptor
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.checkIfForwardUnLoadPoint
import com.wellaria.zenverex.cdriver.order.checkIfReachUseTime
import com.wellaria.zenverex.cdriver.order.entity.response.CurrentWaitingFeeResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

class WaitingFeePopup(
    private val context: Context?,
    private val anchorView: View,
    private val orderDetail: OrderDetailInfoResponse?,
    private val waitingFee: CurrentWaitingFeeResponse?
) : PopupWindow(context), DialogInterceptor {
    private var chain: DialogChain? = null

    init {
        width = 235f.dp2px()
        // An empty ColorDrawable background, together with outside touch and focus, lets a tap
        // outside or the back key dismiss the popup, which then resumes the chain.
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        animationStyle = R.style.base_common_popup_style
        contentView =
            LayoutInflater.from(context).inflate(R.layout.order_layout_waiting_fee_pop, null)
    }

    companion object {
    }

    /**
     * When the tip is shown, chain.process() is not called here; the chain is kept in
     * this.chain and continues when the popup is dismissed. Every other path continues the chain at once.
     */
    override fun intercept(chain: DialogChain) {
        this.chain = chain
        val reachUseTime = orderDetail.checkIfReachUseTime()
        val forwardUnLoadPoint = orderDetail.checkIfForwardUnLoadPoint()
        // A missing fee response or nodeStatus counts as 0, which passes the status check.
        val status = waitingFee?.nodeStatus?:0
        if (status<=0&&!forwardUnLoadPoint && reachUseTime) {
            val kv = KvEngine.withDefault()
            // The key includes the freight number, so the tip shows at most once per order; with a
            // null orderDetail the key ends in the text null.
            val have = kv.getBoolean("_key_have_shown_start_tip_${orderDetail?.freightNo}")
            if (!have) {
                // The flag is written before the popup is shown, so the tip is marked as seen even
                // if showing it fails.
                KvEngine.withDefault().putBoolean("_key_have_shown_start_tip_${orderDetail?.freightNo}", true)
                // The listener is set before showing so that any dismissal resumes the chain.
                setOnDismissListener { chain.process() }
                showAsDropDown(anchorView,0,0,Gravity.END)
            }else{
                chain.process()
            }
        } else {
            chain.process()
        }
    }

}
