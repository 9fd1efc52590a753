/*
 * Shows the waiting-fee rules: setRuleData reads a WaitingFeeConfig, turns its fen prices into
 * yuan text with Converter and its time fields into whole minutes by dividing by 60, then writes
 * three TextViews of the billing-rules layout that the attrs constructor inflates.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.utils.Converter
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig

class BillingRuleView : ConstraintLayout {



    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.order_layout_billing_rules, this)

    }

    /**
     * 设置 独立计费规则
     */
    fun setRuleData(config: WaitingFeeConfig?) {
        val converter: Converter = Converter.getInstance()

        val fenToYuan = converter.fenToYuan(config?.cappedPrice ?: 0)
        val timePriceString = Converter.getInstance().fenToYuan(config?.unitTimePrice ?: 0)
        // Integer division drops the remainder, so 90 gives 1 and 150 gives 2; a null config gives
        // 0 here and in every other field.
        val valuationUnitMinutes = ((config?.valuationUnitTime ?: 0)/60)

        // 免费等待时长
        findViewById<TextView>(R.id.tv_waiting_time_free).text = ((config?.freeWaitTime ?: 0)/60).toString() +"分钟"
        // 超时等候费
        findViewById<TextView>(R.id.tv_waiting_fee_timeout).text = "每${valuationUnitMinutes}分钟" + timePriceString + "元"
        // 规则描述

        val upLimitString = if ((config?.cappedPrice ?: 0) > 0) "上限为${fenToYuan}元" else "没有上限"

        // The cap wording appears only when cappedPrice is above 0; a null, zero or negative cap
        // gives the no-limit wording instead.
        findViewById<TextView>(R.id.tv_annotation).text =
            "注：不足${valuationUnitMinutes}分钟按${valuationUnitMinutes}分钟计算，等候费" + upLimitString


    }




}
