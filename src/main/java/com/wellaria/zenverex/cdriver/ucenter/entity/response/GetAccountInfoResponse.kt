/*
 * Holds an account-information response whose fields Gson fills from JSON keys named by
 * `@SerializedName`. The name, phone number and vehicle plate are stored exactly as received.
 * Their getters pass the stored text through `AesDecryptor.decrypt` on every read, but only when
 * `encryptFlag` is `true`. The three `isContract*` properties turn `contractStatusAggr` into
 * true/false checks. Most accessors, the constructor and `toString` are wrapped in paired
 * `MethodTracer.enter`/`exit` calls that share an id, and those calls do not change any value.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

/**
 * Implements `Serializable`, so an instance can be put in a `Bundle` or `Intent`. The stored form
 * of the sensitive fields goes with it, and it is decoded again on each read.
 */
class GetAccountInfoResponse : Serializable {
    /**
     * This block runs before any property initializer and the closing `init` runs after all of
     * them, because Kotlin runs initializers in declaration order. Together they bracket the whole
     * construction.
     */
    init {
        MethodTracer.enter(312847502, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.<init>")
    }

    @SerializedName("accountStatus")
    var accountStatus = 0
    /**
     * Only the setter is traced here. Reads return the stored value unchanged and are never
     * decrypted.
     */
    @SerializedName("avatar")
    var avatar: String = ""
        set(value) {
            MethodTracer.enter(1174176437, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setAvatar")
            field = value
            MethodTracer.exit(1174176437, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setAvatar (Ljava.lang.String;)V")
        }
    @SerializedName("enableLeader")
    var enableLeader = 0
    /**
     * The backing field keeps the raw server value. Anything assigned through the setter must be
     * in the same form the server sends, because the getter chooses whether to decrypt by looking
     * only at `encryptFlag`.
     */
    @SerializedName("name")
    var name: String = ""
        get() {
            MethodTracer.enter(4839332, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.getName")
            val str = field
            // `== true` treats a `null` flag the same as `false`. For example, with `encryptFlag =
            // null`, stored `"abc"` is returned as `"abc"`. With `encryptFlag = true`, it is
            // returned as `AesDecryptor.decrypt("abc")`.
            val accountField = if (encryptFlag == true) {
                AesDecryptor.decrypt(str)
            } else str
            MethodTracer.exit(4839332, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.getName ()Ljava.lang.String;")
            return accountField
        }
        set(value) {
            MethodTracer.enter(4812570, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setName")
            field = value
            MethodTracer.exit(4812570, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setName (Ljava.lang.String;)V")
        }

    @SerializedName("organizationId")
    var organizationId: String = ""
        set(value) {
            MethodTracer.enter(4834878, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setOrganizationId")
            field = value
            MethodTracer.exit(4834878, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setOrganizationId (Ljava.lang.String;)V")
        }
    @SerializedName("organizationName")
    var organizationName: String = ""
        set(value) {
            MethodTracer.enter(4798032, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setOrganizationName")
            field = value
            MethodTracer.exit(4798032, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setOrganizationName (Ljava.lang.String;)V")
        }
    /**
     * Follows the same raw-storage and decrypt-on-read rule as `name`.
     */
    @SerializedName("phoneNo")
    var phoneNo: String = ""
        get() {
            MethodTracer.enter(1970849417, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.getPhoneNo")
            val str = field
            val accountField = if (encryptFlag == true) {
                AesDecryptor.decrypt(str)
            } else str
            MethodTracer.exit(1970849417, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.getPhoneNo ()Ljava.lang.String;")
            return accountField
        }
        set(value) {
            MethodTracer.enter(4856354, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setPhoneNo")
            field = value
            MethodTracer.exit(4856354, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setPhoneNo (Ljava.lang.String;)V")
        }

    /**
     * Follows the same rule as `name`, so the plate is decrypted on each read when `encryptFlag`
     * is `true`.
     */
    @SerializedName("vehiclePlate")
    var vehiclePlate: String = ""
        get() {
            MethodTracer.enter(204800944, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.getVehiclePlate")
            val str = field
            val accountField = if (encryptFlag == true) {
                AesDecryptor.decrypt(str)
            } else str
            MethodTracer.exit(204800944, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.getVehiclePlate ()Ljava.lang.String;")
            return accountField
        }
        set(value) {
            MethodTracer.enter(4453750, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setVehiclePlate")
            field = value
            MethodTracer.exit(4453750, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setVehiclePlate (Ljava.lang.String;)V")
        }

    /**
     * Nullable and without custom accessors, so a missing JSON key leaves it `null`. It is never
     * decrypted.
     */
    @SerializedName("residentRegion")
    var residentRegion: String? = null

    @SerializedName("districtCode")
    var districtCode: String? = null

    @SerializedName("faceAuthStatus")
    var faceAuthStatus = 0

    @SerializedName("registerStatus")
    var registerStatus = 0

    /**
     * Defaults to an empty array rather than `null`, so callers can iterate over it without a null
     * check when the key is absent.
     */
    @SerializedName("reviewType")
    var reviewType: IntArray = IntArray(0)
        set(value) {
            MethodTracer.enter(1703378513, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setReviewType")
            field = value
            MethodTracer.exit(1703378513, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setReviewType ([I)V")
        }

    /**
     * Stored and returned as received, with no decryption even when `encryptFlag` is `true`.
     */
    @SerializedName("physicsVehicleTypeId")
    var physicsVehicleTypeId: String = ""
        set(value) {
            MethodTracer.enter(4490668, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setPhysicsVehicleTypeId")
            field = value
            MethodTracer.exit(4490668, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setPhysicsVehicleTypeId (Ljava.lang.String;)V")
        }
    @SerializedName("physicsVehicleTypeName")
    var physicsVehicleTypeName: String = ""
        set(value) {
            MethodTracer.enter(481201030, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setPhysicsVehicleTypeName")
            field = value
            MethodTracer.exit(481201030, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.setPhysicsVehicleTypeName (Ljava.lang.String;)V")
        }

    /**
     * Both URLs stay `null` unless the response supplies them.
     */
    @SerializedName("contractListUrl")
    var contractListUrl: String? = null
    @SerializedName("contractSignUrl")
    var contractSignUrl: String? = null
    /**
     * The default of -1 matches none of the codes 0, 1 or 2. When the key is absent, or is
     * explicitly JSON `null`, `isContractNoSign`, `isContractValidate` and `isContractInvalid` all
     * return `false`.
     */
    @SerializedName("contractStatusAggr")
    var contractStatusAggr: Int? = -1

    //0:未签约 1:已签约 2:已失效
    val isContractNoSign: Boolean
        get() {
            MethodTracer.enter(934073121, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.isContractNoSign")
            // A `null` status short-circuits to `false`. Only a status of exactly 0 yields `true`.
            val noSign = contractStatusAggr != null && contractStatusAggr == 0
            MethodTracer.exit(934073121, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.isContractNoSign ()Z")
            return noSign
        }

    val isContractInvalid: Boolean
        get() {
            MethodTracer.enter(4504609, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.isContractInvalid")
            // Returns `true` only for status 2. At most one of the three contract checks can be
            // `true` at a time.
            val invalid = contractStatusAggr != null && contractStatusAggr == 2
            MethodTracer.exit(4504609, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.isContractInvalid ()Z")
            return invalid
        }

    val isContractValidate: Boolean
        get() {
            MethodTracer.enter(1922761491, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.isContractValidate")
            // Returns `true` only for status 1.
            val valid = contractStatusAggr != null && contractStatusAggr == 1
            MethodTracer.exit(1922761491, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.isContractValidate ()Z")
            return valid
        }

    /**
     * Shared by the `name`, `phoneNo` and `vehiclePlate` getters. It is read at each access, so
     * changing it later changes what those getters return.
     */
    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null

    @SerializedName("bigVehicle")
    var bigVehicle = false

    /**
     * Closes the trace opened in the first `init` block, after every property has its default.
     */
    init {
        MethodTracer.exit(312847502, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.<init> ()V")
    }

    /**
     * Builds the text through the getters, so sensitive fields appear decrypted when `encryptFlag`
     * is `true`. `residentRegion`, `districtCode`, the contract fields and `encryptFlag` itself
     * are left out.
     */
    override fun toString(): String {
        MethodTracer.enter(4810969, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.toString")
        // `contentToString` prints the elements of `reviewType`, such as `[1, 2]`, instead of the
        // array's identity hash.
        val toString = "GetAccountInfoResponse(accountStatus=" + accountStatus + ", avatar='" + avatar + "', enableLeader=" + enableLeader + ", name='" + name + "', organizationId='" + organizationId + "', organizationName='" + organizationName + "', phoneNo='" + phoneNo + "', vehiclePlate='" + vehiclePlate + "', faceAuthStatus=" + faceAuthStatus + ", registerStatus=" + registerStatus + ", bigVehicle=" + bigVehicle + ", reviewType=" + reviewType.contentToString() + ", physicsVehicleTypeId=" + physicsVehicleTypeId + ", physicsVehicleTypeName='" + physicsVehicleTypeName + "')"
        MethodTracer.exit(4810969, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse.toString ()Ljava.lang.String;")
        return toString
    }
}
