/*
 * Shows a driver's waiting-fee breakdown in a bottom sheet that cannot be cancelled. The companion
 * show() stores the fee config and fee detail as Serializable fragment arguments. After the view
 * is inflated, onViewCreated calls setupView, which reads them back, turns fen into yuan and
 * seconds into rounded-up minutes, and fills the billing rule view, the labels and the address
 * list. Back and outside touches are disabled, so the user closes it through the close icon or the
 * confirm button.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.utils.Converter
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import com.wellaria.zenverex.cdriver.order.entity.response.WaitingFeeDetailResponse
import com.wellaria.zenverex.cdriver.order.page.widget.BillingRuleView
import com.wellaria.zenverex.cdriver.order.setupWaitingFeeAddressRecycleView
import kotlin.math.ceil

/**
 * @Description  司机侧等待费明细弹窗
 */
class WaitingTimeDetailDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.order_dialog_waiting_time_detail, container, false)
    }

    /**
     * Turning off outside-touch and back cancellation here keeps the sheet open until a button
     * calls dismiss().
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //点击外边不dismiss
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * Clears the sheet container's background on each resume, so the container's color does not
     * show behind the layout.
     */
    override fun onResume() {
        super.onResume()
        (view?.parent as? ViewGroup)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment-level flag is also set because DialogFragment applies its own cancelable
        // value to the dialog, which would otherwise override the setting made in onCreateDialog.
        setCancelable(false)
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Missing or wrongly typed arguments become null, and the null fallbacks below then show zero
     * fee and zero minutes.
     */
    private fun setupView() {
        val items = me.drakeet.multitype.MultiTypeAdapter()
        val config = arguments?.getSerializable(ARG_WAITING_CONFIG) as? WaitingFeeConfig
        val waitingFee =
            arguments?.getSerializable(ARG_WAITING_FEE_DETAIL) as? WaitingFeeDetailResponse
        // waitingFee is in fen and is converted to yuan for display.
        val totalWaitingFee =
            Converter.getInstance().fenToYuan(waitingFee?.waitingFee ?: 0)
        // Seconds are rounded up to whole minutes, so 61 s gives 61/60 ≈ 1.02, which ceil makes 2
        // minutes, and 0 s stays 0.
        val waitingTime =
            ceil((waitingFee?.waitingTime ?: 0).toDouble() / 60).toInt()
        val exceedTime =
            ceil((waitingFee?.exceedTime ?: 0).toDouble() / 60).toInt()

        requireView().findViewById<BillingRuleView>(R.id.view_billing_rule)
            .setRuleData(config)
        requireView().findViewById<TextView>(R.id.tv_total_waiting_fee).text =
            "${totalWaitingFee}元"
        requireView().findViewById<TextView>(R.id.tv_total_waiting_time).text =
            "${waitingTime}分钟"
        requireView().findViewById<TextView>(R.id.tv_exceed_waiting_time).text =
            "超时${exceedTime}分钟"
        // The overtime label is shown only when at least one second of excess time exists, because
        // any positive second rounds up to 1 minute.
        requireView().findViewById<View>(R.id.tv_exceed_waiting_time).setVisible(exceedTime > 0)
        // The shared multitype adapter and the fee items, which may be null, are handed to the
        // address list setup.
        requireView().findViewById<HllRecyclerView>(R.id.address_recycle_view)?.let {
            it.setupWaitingFeeAddressRecycleView(
                context,
                items,
                waitingFee?.waitingFeeItem
            )
        }
        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_single_confirm).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val ARG_WAITING_CONFIG = "arg_waiting_config"
        private const val ARG_WAITING_FEE_DETAIL = "arg_waiting_fee_detail"

        fun show(
            activity: FragmentActivity,
            waitingFee: WaitingFeeDetailResponse?,
            config: WaitingFeeConfig?
        ) {
            // The fragment manager tag is the class name.
            WaitingTimeDetailDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_WAITING_CONFIG, config)
                    putSerializable(ARG_WAITING_FEE_DETAIL, waitingFee)
                }
            }.show(activity.supportFragmentManager, "WaitingTimeDetailDialog")
        }
    }
}
