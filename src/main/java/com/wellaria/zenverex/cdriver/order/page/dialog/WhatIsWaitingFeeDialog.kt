/*
 * Explains what a waiting fee is and, as one link in a dialog chain, decides whether to show
 * itself. intercept reads two flags from KvEngine: one stored under the order's id and one shared
 * counter. When it shows, it shows a copy that carries the same host, order and config. Otherwise
 * it hands control back to the chain. The dialog shows the free waiting minutes and the billing
 * rules, and confirming posts an order-detail refresh event before dismissing.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.zenverex.cdriver.common.chain.BaseChainDialogFragment
import com.wellaria.zenverex.cdriver.common.chain.DialogChain
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.checkIfLoading
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.widget.BillingRuleView

class WhatIsWaitingFeeDialog : BaseChainDialogFragment() {

    companion object {
        /**
         * Fills the plain properties before show(), so setupView can read them once the view
         * exists.
         */
        fun show(activity: FragmentActivity, orderDetail: OrderDetailInfoResponse?, waitingFeeConfig: WaitingFeeConfig?) {
            val dialog = WhatIsWaitingFeeDialog()
            dialog.hostActivity = activity
            dialog.orderDetail = orderDetail
            dialog.waitingFeeConfig = waitingFeeConfig
            dialog.show(activity.supportFragmentManager, "WhatIsWaitingFeeDialog")
        }
    }

    var hostActivity: FragmentActivity? = null
    var orderDetail: OrderDetailInfoResponse? = null
    var waitingFeeConfig: WaitingFeeConfig? = null

    // Shown once per order and at most three times in total; otherwise the chain moves on.
    override fun intercept(chain: DialogChain) {
        super.intercept(chain)
        // The per-order flag is keyed by orderId, while the counter is one key shared by all
        // orders.
        val hasShownThisOrder = KvEngine.withDefault().getBoolean(waitingFeeConfig?.orderId)
        val haveShownCount = KvEngine.withDefault().getInt("_key_have_shown_count", 0)
        if (!hasShownThisOrder && haveShownCount < 3 && orderDetail.checkIfLoading()) {
            // Both records are written before the dialog appears, so a second interception for the
            // same order goes to chain.process().
            KvEngine.withDefault().putBoolean(waitingFeeConfig?.orderId, true)
            KvEngine.withDefault().putInt("_key_have_shown_count", haveShownCount + 1)
            hostActivity?.let {
                // A new instance is shown here, not the one the chain called.
                WhatIsWaitingFeeDialog.show(it, orderDetail, waitingFeeConfig)
            }
        } else {
            chain.process()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.order_dialog_what_is_waiting_fee, container, false)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with isCancelable below, this means back presses and outside touches do
        // nothing, so only the two buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * Clears the container's background so the layout's own shape is what the user sees.
     */
    override fun onResume() {
        super.onResume()
        (view?.parent as? ViewGroup)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = false
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setupView() {
        // freeWaitTime is in seconds and is shown as whole minutes: 300 gives "5", 90 gives "1",
        // and a null config gives "0".
        requireView().findViewById<TextView>(R.id.tv_free_waiting_time).text = ((waitingFeeConfig?.freeWaitTime ?: 0) / 60).toString()
        requireView().findViewById<BillingRuleView>(R.id.view_billing_rules).setRuleData(waitingFeeConfig)

        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.btn_single_confirm).setOnClickListener {
            // The payload is empty; the event name alone tells subscribers to reload the order
            // detail.
            HllDataBus.with<String>("_event_data_bus_fresh_order_detail").post("")
            dismiss()
        }

    }


}
