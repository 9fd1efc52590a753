/*
 * Holds the bill detail for one waybill as Gson reads it from JSON, and acts as an OrderBillItem
 * so shared amount code can use it. The driver name and plate number may arrive encrypted; the two
 * De getters decrypt them only when encryptFlag is true. The attached amount comes from one of two
 * sources, chosen by business type.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.order.entity.BillAttachDetailVoList
import com.wellaria.zenverex.cdriver.order.entity.OrderBillItem
import java.io.Serializable

/**
 * billAmountFen, deductionFen and attachAmountFen override OrderBillItem properties. The JSON key
 * attachAmountFen lands in extraAmountFen, which is only one of the two sources for the overriding
 * attachAmountFen property.
 */
data class BillDetailResponse(
        @SerializedName("encryptFlag") var encryptFlag: Boolean? = null,
        @SerializedName("billAmountFen")  override var billAmountFen: Int,
        @SerializedName("attachAmountFen") var extraAmountFen: Int,
        @SerializedName("deductionFen") override var deductionFen: Int,
        @SerializedName("driverCarNum") var driverCarNum: String,
        @SerializedName("driverName") var driverName: String,
        @SerializedName("driverPic") var driverPic: String,
        @SerializedName("waybillId") var waybillId: String,
        @SerializedName("billNum") var billNum: String,
        @SerializedName("completeTime") var completeTime: String,
        @SerializedName("billStatus") var billStatus: Int,
        @SerializedName("billStatusName") var billStatusName: String? = null,
        @SerializedName("businessType") val businessType:Int=0,
        @SerializedName("businessOrderNo") var businessOrderNo: Long? = null,
        @SerializedName("fulfillmentNo") var fulfillmentNo: String,
        @SerializedName("updatedAt") var updatedAt: String,
        @SerializedName("tipsMark") var tipsMark: String,
        @SerializedName("tipsTwoMark") var tipsTwoMark: String,
        @SerializedName("billAttachDetailVoList") var billAttachDetailVoList: BillAttachDetailVoList?,


        @SerializedName("settleInfo")  val settleInfo: BillSettleInfo?,
        @SerializedName("payeeId")  val payeeId: String?,
        @SerializedName("deducts")  val deducts: List<OrderDeduct>? = mutableListOf(),
        @SerializedName("payType") val payType:Int = TYPE_WALLET ,
        @SerializedName("expensesDetail")  var expensesDetail: ExpensesDetailInfo?,
        @SerializedName("calculateItem")  var calculateItem: ExpensesDetailItemInfo?,
        @SerializedName("chillCar") var chillCar: Boolean?,
        @SerializedName("cashPay") var cashPay: Boolean?,
        @SerializedName("paid") var paid: String?,
        @SerializedName("unpaid") var unpaid: String?,
        @SerializedName("skipLink") var skipLink: String?,
        @SerializedName("canUpdateBill") var canUpdateBill: Boolean?

        )
    : OrderBillItem,
        Serializable {

    companion object {
        //司机钱包支付
        const val TYPE_WALLET = 0
        /**
         * This is the second of the two payType values defined here; TYPE_WALLET is the fallback
         * default.
         */
        const val TYPE_PUBLIC_PAYMENT = 1
    }

    // Both overrides defer to the OrderBillItem defaults, so totals come from the overridden
    // amount properties.
    override fun getOrderAmount(): Int =
        super.getOrderAmount()
    override fun getOrderAmountFormat(): String =
        super.getOrderAmountFormat()
    // For a non-planned moving cold order, an extraAmountFen of 500 yields 500. Other orders take
    // the nested list's amount, or 0 when billAttachDetailVoList is null.
    override val attachAmountFen: Int
        get() = if (OrderStatus.isNonPlanedMovingColdOrder(businessType)) this.extraAmountFen else this.billAttachDetailVoList?.attachAmountFen ?: 0
    fun getDriverNameDe():String{
        // A null or false encryptFlag returns the raw value, so only an explicit true triggers
        // decryption.
        return if(encryptFlag == true){
            AesDecryptor.decrypt(driverName)
        }else{
            driverName
        }
    }
    fun getDriverCarNumDe():String{
        // This follows the same encryptFlag rule as getDriverNameDe.
        return if(encryptFlag == true){
            AesDecryptor.decrypt(driverCarNum)
        }else{
            driverCarNum
        }
    }
}
