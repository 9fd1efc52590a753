/*
 * Gson-mapped bill list row that implements OrderBillItem, so its freight, fee and deduction
 * fields feed the interface's default order-amount math. The driver name and plate number may
 * arrive encrypted, and encryptFlag decides whether the getters decrypt them through AesDecryptor
 * before returning them.
 */
package com.wellaria.zenverex.cdriver.order.entity

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor

data class BillAdapterItems(
    @SerializedName("encryptFlag") var encryptFlag: Boolean? = false,
    @SerializedName("billNum") var billNum: String? = null,
    @SerializedName("waybillId") var waybillId: String? = null, //childBillId
    @SerializedName("driverName") var driverName: String? = null,
    @SerializedName("driverPic") var driverPic: String? = null,
    @SerializedName("driverCarNum") var driverCarNum: String? = null,
    @SerializedName("billAmountFen") override var billAmountFen: Int = 0,
    @SerializedName("completeTime") var completeTime: String? = null,
    @SerializedName("billStatus") var billStatus: Int = 0,
    @SerializedName("billStatusName") var billStatusName: String? = null,
    //吉祥号
    @SerializedName("businessOrderNo") var businessOrderNo: Long? = null,
    @SerializedName("attachAmountFen") override var attachAmountFen: Int = 0,
    @SerializedName("deductionFen") override var deductionFen: Int = 0,
    @SerializedName("payType") var payType: Int = 0,
    @SerializedName("chillCar") var chillCar: Boolean? = false
):OrderBillItem{

    // 派单金额
    override fun getOrderAmount(): Int {
        // Uses the interface's sign-dependent combination of the three fen fields.
        return super.getOrderAmount();
    }

    // 派单金额 加上了 推荐费 和减去补助金额
    override fun getOrderAmountFormat(): String {
        return super.getOrderAmountFormat();
    }
    fun getDriverNameDe(): String {
        // Only an explicit true decrypts; a false or null flag returns the raw field. A null from
        // decrypt or a null field becomes an empty string, never null.
        return if (encryptFlag == true) AesDecryptor.decrypt(driverName)
            ?: "" else driverName ?: ""
    }

    fun getDriverCarNumDe(): String {
        // Same flag and empty-string rule as the driver name.
        return if (encryptFlag == true) AesDecryptor.decrypt(driverCarNum) ?: "" else driverCarNum ?: ""
    }
}
