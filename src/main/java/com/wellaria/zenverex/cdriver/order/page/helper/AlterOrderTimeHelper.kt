/*
 * Shows a dialog that cannot be cancelled by back press or outside tap, comparing an order's
 * original use time with a proposed new time and offering to cancel the order, negotiate another
 * time or agree. The show and dismiss listeners keep dialogShowing and alterDialog in step, so a
 * second dialog is not stacked on a visible one and dismissAlterDialog can close it from outside.
 * The cancel, consult and agree buttons dismiss the dialog, run their action and send a tracking
 * event carrying the button's label; the close icon only dismisses.
 */
package com.wellaria.zenverex.cdriver.order.page.helper

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.wellaria.driver.common.track.HllDataTracker
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.driver.common.widget.dialog.BaseDialog2
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment

/**
 * 修改用车时间dialog
 *
 * @param fragment 上下文
 */
internal class AlterOrderTimeHelper(val fragment: OrderDetailFragment?) {
    /**
     * Holds the visible dialog, set by the show listener and cleared by the dismiss listener.
     */
    private var alterDialog: BaseDialog2? = null
    private var dialogShowing = false

    fun showAlterDialog(
        data: OrderDetailInfoResponse?,
        modifyTime: ModifyCarTimeResponse?,
        actionConsult: () -> Unit,
        actionAgree: () -> Unit,
    ) {
        // Without a fragment there is no context and no cancel handler, so nothing is shown.
        val fragment = fragment ?: return
        // Stops a second dialog from opening while one is already visible.
        if (dialogShowing) {
            return
        }
        val context: Context = fragment.requireContext()

        // When rearChangeValue is null, 0L is passed to the formatters as the new time, while the
        // old time always comes from data.useTime.
        BaseDialog2.Builder<BaseDialog2.Builder<*>>(context)
            .setContentView(R.layout.order_dialog_alter_order_time)
            .setGravity(0)
            .setCancelable(false)
            .setText(R.id.tv_date_start_old, DateUtils.orderTimeFormatMD(data?.useTime, data?.currentTime))
            .setText(R.id.tv_time_start_old, DateUtils.orderTimeFormatHM(data?.useTime, data?.currentTime))
            .setText(R.id.tv_date_start_new, DateUtils.orderTimeFormatMD(modifyTime?.rearChangeValue ?: 0L, data?.currentTime))
            .setText(
                R.id.tv_time_start_new,
                DateUtils.orderTimeFormatHM(modifyTime?.rearChangeValue ?: 0L, data?.currentTime)
            )
            .setOnClickListener(R.id.iv_close, BaseDialog2.OnClickListener<ImageView> { dialog, _ ->
                dialog?.dismiss()
            })
            .setOnClickListener(R.id.tv_cancel_order, BaseDialog2.OnClickListener<TextView> { dialog, _ ->
                dialog?.dismiss()
                // The dialog is closed first, then cancellation is handed to the fragment's own
                // flow.
                fragment.clickOrderCancel(2)
                trackClick("取消订单")
            })
            .setOnClickListener(R.id.tv_consult, BaseDialog2.OnClickListener<TextView> { dialog, _ ->
                dialog?.dismiss()
                actionConsult()
                trackClick("协商其他时间")
            })
            .setOnClickListener(R.id.tv_agree, BaseDialog2.OnClickListener<TextView> { dialog, _ ->
                CoreLogWrapper.logDoOrderBehavior(data?.fulfillmentNo, "alter use time agree")
                dialog?.dismiss()
                // The order behaviour log above is written before dismissal, so it is recorded
                // even if the agree action fails.
                actionAgree()
                trackClick("同意修改")
            })
            .addOnShowListener(BaseDialog2.OnShowListener { dialog ->
                CoreLogWrapper.logDoOrderBehavior(data?.fulfillmentNo, "alter use time show")
                // State is recorded only once the dialog is actually shown; the dismiss listener
                // resets both fields so the next showAlterDialog call can open a new dialog.
                dialogShowing = true
                alterDialog = dialog
            })
            .addOnDismissListener(BaseDialog2.OnDismissListener { _ ->
                dialogShowing = false
                alterDialog = null
            }).show()
    }

    fun dismissAlterDialog() {
        // alterDialog is null whenever no dialog is showing, so this call does nothing then.
        if (alterDialog != null && alterDialog?.isShowing == true) {
            alterDialog?.dismiss()
        }
    }

    /**
     * Sends one click event tagged with the popup name and the pressed button's label.
     */
    private fun trackClick(name: String) {
        HllDataTracker.getInstance()
            .build("dricer_dricer_adjust_drivingtime_popup_click")
            .withString("popup_name", "调整用车时间弹窗")
            .withString("button_name", name)
            .track()
    }
}
