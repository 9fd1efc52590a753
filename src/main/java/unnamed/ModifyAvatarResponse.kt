/*
 * Holds a driver profile that Gson deserializes, with each JSON key given by SerializedName. Keys
 * missing from the JSON leave the initial null, or 0 for faceAuthStatus. It is Serializable, and
 * none of its fields holds an avatar address.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModifyAvatarResponse : Serializable{
    @SerializedName("name")
    var name : String?=null
    /**应急联系人姓名*/
    @SerializedName("emergencyContact")
    var emergencyContact : String?=null

    @SerializedName("driverLicense")
    var driverLicense : String?=null

    /**是否人脸认证*/
    @SerializedName("faceAuthStatus")
    var faceAuthStatus : Int = 0

    /**应急联系人电话*/
    @SerializedName("emergencyTel")
    var emergencyTel : String?=null

    /**电话号码*/
    @SerializedName("phoneNo")
    var phoneNo : String?=null

}
