/*
 * Holds an organization's QR code details as parsed from JSON by Gson. Only contactorName has a
 * custom getter: it decrypts the stored text through AesDecryptor when encryptFlag is true and
 * otherwise returns it as stored. Every other field is returned exactly as received. The flag is
 * checked at read time, so the field order in the JSON does not matter.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

class OrgGetQrCodeInfoResponse : Serializable {
    @SerializedName("qrcodeId")
    var qrcodeId: String = ""

    @SerializedName("qrcodeTitle")
    var qrcodeTitle: String = ""

    @SerializedName("qrcodeLink")
    var qrcodeLink: String = ""

    /**
     * valid and expireAt are kept as plain strings, and nothing here parses them.
     */
    @SerializedName("valid")
    var valid: String = ""

    @SerializedName("expireAt")
    var expireAt: String = ""

    @SerializedName("organizationId")
    var organizationId: String = ""

    @SerializedName("organizationName")
    var organizationName: String = ""

    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null

    // Decrypted on read when encryptFlag is true
    @SerializedName("contactorName")
    var contactorName: String = ""
        get() {
            MethodTracer.enter(430581806, "com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse.getContactorName")
            val name =
                if (encryptFlag == true){
                    AesDecryptor.decrypt(field)
                }else{
                    field
                }
            MethodTracer.exit(430581806, "com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse.getContactorName ()Ljava.lang.String;")
            return name
        }
        set(value) {
            MethodTracer.enter(4852914, "com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse.setContactorName")
            field = value
            MethodTracer.exit(4852914, "com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse.setContactorName (Ljava.lang.String;)V")
        }

    override fun toString(): String {
        MethodTracer.enter(4812385, "com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse.toString")
        // The output leaves out contactorName, organizationName and encryptFlag, so printing the
        // object never triggers the decrypting getter.
        return "GetQrCodeInfoResponse(qrcodeId=$qrcodeId, qrcodeTitle='$qrcodeTitle', qrcodeLink='$qrcodeLink', expireAt='$expireAt', organizationId='$organizationId', valid='$valid')".also {
            MethodTracer.exit(4812385, "com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgGetQrCodeInfoResponse.toString ()Ljava.lang.String;")
        }
    }
}
