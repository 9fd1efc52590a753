/*
 * Holds a driver's account info as decoded by Gson from JSON. Each field's SerializedName gives
 * its JSON key. The class has no constructor parameters, so a key that is missing leaves the
 * field's default in place. It is Serializable, so instances can be passed in serialized form, and
 * toString prints the decoded values.
 */
package com.wellaria.zenverex.cdriver.common.paladin.entity.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PLDGetAccountInfoResponse : Serializable {

    /**
     * 账号状态
     */
    @SerializedName("accountStatus")
    var accountStatus: Int = 0

    /**
     * 头像
     */
    @SerializedName("avatar")
    var avatar: String = ""

    /**
     * 是否启用团长功能
     */
    @SerializedName("enableLeader")
    var enableLeader: Int = 0

    /**
     * 姓名
     */
    @SerializedName("name")
    var name: String = ""

    /**
     * 组织id
     */
    @SerializedName("organizationId")
    var organizationId: String = ""

    /**
     * 组织名称
     */
    @SerializedName("organizationName")
    var organizationName: String = ""

    /**
     * 手机号
     */
    @SerializedName("phoneNo")
    var phoneNo: String = ""

    /**
     * 车牌
     */
    @SerializedName("vehiclePlate")
    var vehiclePlate: String = ""

    /**
     * 人脸审核状态
     */
    @SerializedName("faceAuthStatus")
    var faceAuthStatus: Int = 0

    /**
     * 注册状态
     */
    @SerializedName("registerStatus")
    var registerStatus: Int = 0

    /**
     * 是否大车资质
     */
    @SerializedName("bigVehicle")
    var bigVehicle: Boolean = false

    /**
     * 审核类型
     */
    @SerializedName("reviewType")
    var reviewType: IntArray = intArrayOf()

    /**
     * 物理车型id
     */
    @SerializedName("physicsVehicleTypeId")
    var physicsVehicleTypeId: String = ""

    /**
     * 物理车型名称
     */
    @SerializedName("physicsVehicleTypeName")
    var physicsVehicleTypeName: String = ""

    /**
     * Keeps -1 when the key is absent, but an explicit JSON null sets it to null, so readers must
     * handle both -1 and null.
     */
    @SerializedName("contractStatusAggr")
    var contractStatusAggr: Int? = -1

    /**
     * Stays null unless the response supplies a signing URL, so callers must null-check it before
     * opening it.
     */
    @SerializedName("contractSignUrl")
    var contractSignUrl: String? = null

    @SerializedName("contractListUrl")
    var contractListUrl: String? = null

    /**
     * Unlike the non-null String fields above, which default to empty, this and the next field
     * stay null when the key is absent.
     */
    @SerializedName("districtCode")
    var districtCode: String? = null

    @SerializedName("residentRegion")
    var residentRegion: String? = null

    /**
     * A Boolean? that is null when the key is absent, so it can be told apart from an explicit
     * false.
     */
    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null

    /**
     * Uses contentToString so reviewType prints its elements rather than the array's identity.
     * encryptFlag is not part of the output.
     */
    override fun toString(): String {
        return "PLDGetAccountInfoResponse(accountStatus=$accountStatus, avatar='$avatar', enableLeader=$enableLeader, name='$name', organizationId='$organizationId', organizationName='$organizationName', phoneNo='$phoneNo', vehiclePlate='$vehiclePlate', faceAuthStatus=$faceAuthStatus, registerStatus=$registerStatus, bigVehicle=$bigVehicle, reviewType=${reviewType.contentToString()}, physicsVehicleTypeId='$physicsVehicleTypeId', physicsVehicleTypeName='$physicsVehicleTypeName', contractStatusAggr=$contractStatusAggr, contractSignUrl=$contractSignUrl, contractListUrl=$contractListUrl, districtCode=$districtCode, residentRegion=$residentRegion)"
    }


}
