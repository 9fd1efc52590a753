package com.wellaria.zenverex.cdriver.grab.data.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import java.io.Serializable

/**
 * 结算单实体
 * @property businessType Int? 业务类型
 * @property encryptFlag Boolean? 加密标识
 * @property waybillId String? 子运单id
 * @property driverName String? 司机姓名
 * @property driverPic String? 司机头像
 * @property driverCarNum String? 司机车牌号
 * @property billAmountFen Int 结算单总费用（单位分）
 * @property completeTime String? 完单时间（如果已完单）
 * @property billStatus Int 结算单状态
 * @property billStatusName String? 结算单状态名称
 * @property businessOrderNo Long? 关联单号
 */
data class BillResponse(
    @SerializedName("businessType")
    var businessType: Int? = null,
    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null,
    @SerializedName("billNum")
    var billNum: String? = null,
    @SerializedName("waybillId")
    var waybillId: String? = null,
    @SerializedName("driverName")
    var driverName: String? = null,
    @SerializedName("driverPic")
    var driverPic: String? = null,
    @SerializedName("driverCarNum")
    var driverCarNum: String? = null,
    @SerializedName("billAmountFen")
    override val billAmountFen: Int = 0,
    @SerializedName("completeTime")
    var completeTime: String? = null,
    @SerializedName("billStatus")
    var billStatus: Int = 0,
    @SerializedName("billStatusName")
    var billStatusName: String? = null,
    @SerializedName("businessOrderNo")
    var businessOrderNo: Long? = null,
    @SerializedName("attachAmountFen")
    override var attachAmountFen: Int = 0,
    @SerializedName("deductionFen")
    override var deductionFen: Int = 0,
    @SerializedName("payType")
    val payType: Int = 0,
    @SerializedName("chillCar")
    var chillCar: Boolean?,
) : BillInterface, Serializable {

    /**
     * Returns the BillInterface default unchanged.
     */
    override val orderAmount: Int
        get() = super.orderAmount

    /**
     * Returns the BillInterface default formatting unchanged.
     */
    override fun getOrderAmountFormat(): String {
        return super.getOrderAmountFormat()
    }

    /**
     * Only encryptFlag == true sends the name through AesDecryptor.decrypt; false or null returns
     * driverName as stored. The "" fallback binds to the else branch only, so it covers a null
     * driverName that is not encrypted.
     */
    fun getDriverNameDe(): String {
        return if (encryptFlag == true) AesDecryptor.decrypt(driverName) else driverName ?: ""
    }

    /**
     * Same rule as getDriverNameDe: a null or false encryptFlag returns the plate as stored, and
     * "" replaces it only on that unencrypted branch.
     */
    fun getDriverCarNumDe(): String {
        return if (encryptFlag == true) AesDecryptor.decrypt(driverCarNum) else driverCarNum
            ?: ""
    }

}
