/*
 * Holds one payment entry of an order, filled from JSON by Gson through the SerializedName keys,
 * and shows it as an OrderPaymentDetailItem. Its display properties are worked out again on every
 * read from the raw fields, so they never fall out of step with them.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import androidx.collection.arrayMapOf
import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.zenverex.cdriver.order.utils.Converter
import com.wellaria.zenverex.cdriver.order.page.adapter.OrderPaymentDetailItem
import java.io.Serializable

/**
 * 订单款项明细
 */
data class OrderPaymentResponse(@SerializedName("billAmountNo")
                                val billAmountNo: String,
                                @SerializedName("detailType")
                                val detailType: Int,
                                @SerializedName("amountFen")
                                val amountFen: Int,
                                @SerializedName("actualAmountFen")
                                override val actualAmountFen: Int,
                                @SerializedName("expectTime")
                                val expectTime: String,
                                @SerializedName("amountType")
                                val amountType: Int,
                                @SerializedName("id")
                                val id: String,
                                @SerializedName("jumpLink")
                                override val jumpLink: Boolean) : OrderPaymentDetailItem, Serializable {

    companion object {

        /**
         * Labels for detailType codes 0, 1 and 2; any other code has no entry here.
         */
        @JvmStatic
        val ORDER_PAY_TYPE: Map<Int, String> = arrayMapOf(
                0 to "订单头款",
                1 to "订单尾款",
                2 to "订单全款")
        @JvmStatic
        val PATTERN_DATETIME_SERVER = "yyyy-MM-dd HH:mm:ss"
        @JvmStatic
        val PATTERN_DATETIME_UI = "yyyy/MM/dd HH:mm"
    }

    /**
     * A detailType of 5 finds no label, so the title is empty.
     */
    override val title: String
        get() = ORDER_PAY_TYPE[detailType] ?: ""

    override val money: String
        get() = Converter.getInstance().fenToYuan(actualAmountFen) + "元"

    override val datetime: String
        get() {
            // If expectTime does not match the server pattern and no date comes back, the whole
            // property is empty.
            val date = DateUtils.stringTimeToDate(PATTERN_DATETIME_SERVER, expectTime)
                    ?: return ""
            return DateUtils.format(PATTERN_DATETIME_UI, date)
        }

    /**
     * Only amountType 1 or 2 gives text, and it uses amountFen, while money uses actualAmountFen.
     */
    override val content: String
        get() = if (amountType !in (1..2)){
            ""
        }else {
            "合并打款" + Converter.getInstance().fenToYuan(amountFen) + "元"
        }

    /**
     * The bill id comes from billAmountNo, not from id.
     */
    override val billId: String
        get() = this.billAmountNo
}
