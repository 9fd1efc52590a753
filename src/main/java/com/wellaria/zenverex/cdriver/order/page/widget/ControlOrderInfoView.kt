/*
 * Shows an order's number, remark, project and driver fee in a collapsible card, and copies the
 * order number to the clipboard. The two-argument constructor inflates the layout and wires clicks
 * through initView. setData fills the fields and reopens the card, setFee later replaces only the
 * fee text, and onControlOrderUnderWay can collapse it. The expanded flag starts true and is
 * shared by all three paths, so it must stay in step with the arrow and the container's
 * visibility.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.getColorKt
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.utils.BigDecimalUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse

class ControlOrderInfoView : ConstraintLayout {

    /**
     * When true the details are shown and the arrow sits at 0 degrees; when false it is rotated to
     * 180.
     */
    private var expanded = true

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
    ) : super(context, attributeSet) {
        inflate(context, R.layout.order_layout_control_order_desc, this)
        initView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.button_expand).setOnClickListener {
            updateExpandLayout()
        }
        /**
         * 复制单号
         */
        findViewById<TextView>(R.id.btn_copy).setOnClickListener {
            // Copies the trimmed text currently shown, which is whatever setData last wrote.
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipData = ClipData.newPlainText(
                "order_display_id",
                findViewById<TextView>(R.id.tv_order_no_desc).text.trim()
            )
            cmb?.setPrimaryClip(clipData)
            ToastUtils.showRes(R.string.order_copy_successfully, ToastUtils.ToastType.SUCCESS)
        }
    }

    fun setData(detailInfo: OrderDetailInfoResponse?) {
        // A null response or missing amount becomes 0.0, which selects the placeholder text and
        // the FF9F1A color below.
        val driverAmountFen = detailInfo?.driverAmountFen ?: 0.0
        findViewById<TextView>(R.id.tv_order_no_desc).text = (detailInfo?.businessOrderNo?:"").toString()
        findViewById<TextView>(R.id.tv_order_remark_desc).text = if(detailInfo?.customRemark.isNullOrEmpty())"无" else detailInfo?.customRemark
        findViewById<TextView>(R.id.tv_project_belonging_desc).text = if(detailInfo?.projectName.isNullOrEmpty())"无" else detailInfo?.projectName
        // For example, 0.0 or -5.0 show the auto-calculation notice, while 1250.0 is passed to
        // fen2Yuan and suffixed with 元.
        findViewById<TextView>(R.id.tv_order_fee_desc).text = if(driverAmountFen <= 0.0) {
            "完单后系统自动计算费用"
        }else{
            BigDecimalUtils.getInstance().fen2Yuan(driverAmountFen)+"元"
        }
        findViewById<TextView>(R.id.tv_order_fee_desc).setTextColor(
            context.getColorKt(if(driverAmountFen <= 0.0)R.color.hll_common_FF9F1A else R.color.hll_common_0F1229)
        )
        // New data always leaves the card expanded; the toggle runs only when collapsed, since
        // calling it while expanded would collapse it.
        if(!expanded){
            updateExpandLayout()
        }
    }

    fun setFee(fee: Double?) {
        // Unlike setData, a null or non-positive fee shows an error notice, and the text color is
        // left as setData set it.
        findViewById<TextView>(R.id.tv_order_fee_desc).text = if(fee?:0.0 <= 0.0) {
            "系统计算费用异常，请联系现控"
        }else{
            BigDecimalUtils.getInstance().fen2Yuan(fee?:0.0)+"元"
        }
    }

    fun onControlOrderUnderWay(operator: ControlOperator?) {
        // Other operators, including null, change nothing. TO_FINISH sets the flag directly
        // instead of toggling, so the card stays collapsed if it already was.
        if (operator == ControlOperator.TO_FINISH) {
            findViewById<ImageView>(R.id.button_expand)?.run {
                animate()?.rotation(180f)?.setDuration(500)?.start()
            }
            findViewById<LinearLayout>(R.id.order_detail_container).setVisible(false)
            findViewById<View>(R.id.view_divider).setVisible(false)
            expanded = false
        }
    }

    private fun updateExpandLayout() {
        // Rotates the arrow over 500 ms and shows or hides the container and divider together,
        // then flips the flag so the next call does the opposite.
        if (!expanded) {
            findViewById<ImageView>(R.id.button_expand)?.run {
                animate()?.rotation(0f)?.setDuration(500)?.start()
            }
            findViewById<LinearLayout>(R.id.order_detail_container).setVisible(true)
            findViewById<View>(R.id.view_divider).setVisible(true)
        } else {
            findViewById<ImageView>(R.id.button_expand)?.run {
                animate()?.rotation(180f)?.setDuration(500)?.start()
            }
            findViewById<LinearLayout>(R.id.order_detail_container).setVisible(false)
            findViewById<View>(R.id.view_divider).setVisible(false)
        }
        expanded = !expanded
    }

    companion object
}
