/*
 * Holds an organization's attribute record as parsed from JSON by Gson. The contact's name and
 * phone number may arrive encrypted. On each read, the contact getters check encryptFlag and pass
 * the stored text through AesDecryptor.decrypt only when the flag is true. The setters store
 * whatever they are given. Decryption happens at read time rather than during parsing, so the
 * order in which the JSON fields arrive does not matter.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response

import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

class GetOrgAttributeResponse: Serializable {
    @SerializedName("contactorId")
    var contactorId: String = ""

    // Decrypted on read when encryptFlag is true
    @SerializedName("contactorName")
    var contactorName: String = ""
        get() {
            // Each custom accessor is wrapped in a MethodTracer enter and exit pair that shares
            // one id.
            MethodTracer.enter(1673792413, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.getContactorName")
            // A null encryptFlag and a false one both fall to the else branch, so an unflagged
            // response returns the stored text unchanged.
            val name =
                if (encryptFlag == true){
                    AesDecryptor.decrypt(field)
                }else{
                    field
                }
            MethodTracer.exit(1673792413, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.getContactorName ()Ljava.lang.String;")
            return name
        }
        set(value) {
            MethodTracer.enter(481279405, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.setContactorName")
            // Stores the value as given without encrypting it, so while encryptFlag is true the
            // getter still runs this value through decryption.
            field = value
            MethodTracer.exit(481279405, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.setContactorName (Ljava.lang.String;)V")
        }

    // Decrypted on read when encryptFlag is true
    @SerializedName("contactorTel")
    var contactorTel: String = ""
        get() {
            MethodTracer.enter(4449454, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.getContactorTel")
            val name =
                if (encryptFlag == true){
                    AesDecryptor.decrypt(field)
                }else{
                    field
                }
            MethodTracer.exit(4449454, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.getContactorTel ()Ljava.lang.String;")
            return name
        }
        set(value) {
            MethodTracer.enter(4805043, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.setContactorTel")
            field = value
            MethodTracer.exit(4805043, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.setContactorTel (Ljava.lang.String;)V")
        }

    /**
     * Nullable so that a missing field stays null. The getters compare with == true, which treats
     * null the same as false.
     */
    @SerializedName("encryptFlag")
    var encryptFlag: Boolean? = null

    @SerializedName("organizationAttribute")
    var organizationAttribute: Int = 0

    @SerializedName("organizationId")
    var organizationId: String = ""

    @SerializedName("organizationName")
    var organizationName: String = ""

    override fun toString(): String {
        MethodTracer.enter(4857311, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.toString")
        // Reads contactorName and contactorTel through their getters, so the output shows
        // decrypted values and adds trace calls for each.
        return "GetOrgAttributeResponse(contactorId='$contactorId', contactorName='$contactorName', contactorTel='$contactorTel', organizationAttribute=$organizationAttribute, organizationId='$organizationId', organizationName=$organizationName)".also {
            MethodTracer.exit(4857311, "com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse.toString ()Ljava.lang.String;")
        }
    }
}
