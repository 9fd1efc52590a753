/*
 * Gson-mapped driver record of an organization. The name, phone number, emergency contact and
 * emergency telephone are read through AesDecryptor when encryptFlag is set and returned as stored
 * otherwise. Avatar and driverId are never decrypted, and setters store values unchanged.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response;

import com.google.gson.annotations.SerializedName;
import com.wellaria.driver.common.utils.crypto.AesDecryptor;

import java.io.Serializable;

public class OrgGetDriverResponse implements Serializable {

    @SerializedName("avatar")
    private String avatar;
    /**
     * Starts as an empty string rather than null, so an instance whose driverId is never assigned
     * returns an empty string.
     */
    @SerializedName("driverId")
    private String driverId = "";
    @SerializedName("emergencyContact")
    private String emergencyContact;
    @SerializedName("emergencyTel")
    private String emergencyTel;
    @SerializedName("name")
    private String name;
    @SerializedName("phoneNo")
    private String phoneNo;
    /**
     * This class has no accessor for encryptFlag, so code using it cannot read or change the flag
     * directly.
     */
    @SerializedName("encryptFlag")
    private boolean encryptFlag;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    /**
     * Each call decrypts again; with the flag set, a plain value stored through the setter is also
     * passed to the decryptor.
     */
    public String getEmergencyContact() {
        if (encryptFlag) {
            return AesDecryptor.INSTANCE.decrypt(emergencyContact);
        }
        return emergencyContact;
    }

    public void setEmergencyTel(String emergencyTel) {
        this.emergencyTel = emergencyTel;
    }

    public String getEmergencyTel() {
        if (encryptFlag) {
            return AesDecryptor.INSTANCE.decrypt(emergencyTel);
        }
        return emergencyTel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        if (encryptFlag) {
            return AesDecryptor.INSTANCE.decrypt(name);
        }
        return name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo() {
        if (encryptFlag) {
            return AesDecryptor.INSTANCE.decrypt(phoneNo);
        }
        return phoneNo;
    }
}
