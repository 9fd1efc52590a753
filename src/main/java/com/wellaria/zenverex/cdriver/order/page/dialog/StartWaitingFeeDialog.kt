/*
 * Decides, as one step of a dialog chain, whether to prompt the driver to start waiting-fee
 * timing, and supplies the prompt itself. In intercept, the order detail and the current
 * waiting-fee state choose between showing a prompt and handing control to the next step through
 * chain.process(). A KvEngine flag keyed by freight number means the prompt is shown at most once
 * per freight number. Inside the prompt, the start button broadcasts an event on HllDataBus, and
 * the other buttons just close it.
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
import com.wellaria.zenverex.cdriver.order.checkIfForwardUnLoadPoint
import com.wellaria.zenverex.cdriver.order.checkIfReachUseTime
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import com.wellaria.zenverex.cdriver.order.entity.response.CurrentWaitingFeeResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.widget.BillingRuleView

class StartWaitingFeeDialog : BaseChainDialogFragment() {
    var orderDetail: OrderDetailInfoResponse? = null
    var currentWaitingFee: CurrentWaitingFeeResponse? = null
    var waitingFeeConfig: WaitingFeeConfig? = null
    /**
     * The activity whose supportFragmentManager intercept uses to show the prompt; it is set
     * through setActivity or by the companion show.
     */
    private var activity: FragmentActivity? = null

    fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
    }


    companion object {

        /**
         * Builds a fresh dialog, copies in the activity and the three data objects, and shows it
         * under the tag "IsStartWaitingFeeDialog".
         */
        fun show(activity: FragmentActivity, config: WaitingFeeConfig?, orderDetail: OrderDetailInfoResponse?, currentWaitingFee: CurrentWaitingFeeResponse?) {
            StartWaitingFeeDialog().also { dialog ->
                dialog.activity = activity
                dialog.currentWaitingFee = currentWaitingFee
                dialog.orderDetail = orderDetail
                dialog.waitingFeeConfig = config
            }.show(activity.supportFragmentManager, "IsStartWaitingFeeDialog")

        }
    }

    override fun intercept(chain: DialogChain) {
        super.intercept(chain)
        val freightNo = orderDetail?.freightNo
        val reachPoint = orderDetail.checkIfReachUseTime()
        val isBackward = orderDetail.checkIfForwardUnLoadPoint()
        // A null fee or a null nodeStatus counts as 0, so timing counts as running only for a
        // positive status. For example, a status of 2 makes this true and skips the prompt.
        val isCalculateTiming = (currentWaitingFee?.nodeStatus ?: 0) > 0
        // The prompt is considered only when timing has not started, the point is not backward and
        // the use time has been reached, which takes all three conditions together.
        if (!isCalculateTiming && !isBackward && reachPoint) {
            //判定为到固定点/有可计费单 需要弹出提示是否开始计费的弹窗
            if (!KvEngine.withDefault().getBoolean("_key_have_shown_start_dialog_${freightNo}")) {
                // The flag is written before showing. A later intercept for the same freightNo
                // therefore goes straight to chain.process(), even if the driver closed the prompt
                // without starting timing.
                KvEngine.withDefault().putBoolean("_key_have_shown_start_dialog_${freightNo}", true)
                activity?.also {
                    // This shows a new instance that carries copies of this one's data, so this
                    // instance itself only makes the decision.
                    show(it, waitingFeeConfig, orderDetail, currentWaitingFee)
                }
            } else {
                // The prompt was already shown for this freight number, so the chain moves on.
                chain.process()
            }
        } else {
            //不需要弹窗也应该让责任链继续处理
            chain.process()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.order_dialog_is_start_waiting_fee, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onResume() {
        super.onResume()
        (view?.parent as? ViewGroup)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog is made non-cancelable again at the fragment level, in addition to the
        // dialog-level settings in onCreateDialog.
        isCancelable = false
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun setupView() {
        requireView().findViewById<BillingRuleView>(R.id.view_billing_rule).setRuleData(waitingFeeConfig)
        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            // Closing and waiting both dismiss without posting any event, so timing does not
            // start.
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_wait_moment).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_start_time).setOnClickListener {
            // The empty string carries no data; subscribers to this channel react only to the fact
            // that the event arrived.
            HllDataBus.with<String>("_event_data_bus_start_timing").post("")
            dismiss()
        }
    }
}
