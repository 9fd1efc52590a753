/*
 * Gson-mapped list of organization members, each an Items entry. Every entry has its own
 * encryptFlag, so one list can mix entries whose name, phone number and vehicle plate are
 * decrypted through AesDecryptor with entries returned as stored. All other fields are returned
 * unchanged.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response;

import com.google.gson.annotations.SerializedName;
import com.wellaria.driver.common.utils.crypto.AesDecryptor;

import java.io.Serializable;
import java.util.List;

public class OrgMemberResponse implements Serializable {

    @SerializedName("items")
    private List<Items> items;

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * Returns the stored list as is, which is null when the JSON has no items key, so callers must
     * check before iterating.
     */
    public List<Items> getItems() {
        return items;
    }

    /**
     * One member row; the setters store values as given, and the name, phoneNo and vehiclePlate
     * getters choose decryption by this entry's flag at each call.
     */
    public static class Items implements Serializable {

        // 是否开启加密元数据，默认不开启
        @SerializedName("encryptFlag")
        private boolean encryptFlag;

        @SerializedName("accountStatus")
        private int accountStatus;
        @SerializedName("avatar")
        private String avatar;
        /**
         * driverId is an int here, so a key missing from the JSON leaves it at 0.
         */
        @SerializedName("driverId")
        private int driverId;
        @SerializedName("enableLeader")
        private int enableLeader;
        @SerializedName("name")
        private String name;
        @SerializedName("organizationId")
        private String organizationId;
        @SerializedName("phoneNo")
        private String phoneNo;
        /**
         * registerStatus and status are long fields whose setters take an int and widen it, while
         * their getters return long.
         */
        @SerializedName("registerStatus")
        private long registerStatus;
        @SerializedName("status")
        private long status;
        @SerializedName("vehiclePlate")
        private String vehiclePlate;

        public void setAccountStatus(int accountStatus) {
            this.accountStatus = accountStatus;
        }

        public int getAccountStatus() {
            return accountStatus;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public int getDriverId() {
            return driverId;
        }

        public void setEnableLeader(int enableLeader) {
            this.enableLeader = enableLeader;
        }

        public int getEnableLeader() {
            return enableLeader;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * With encryptFlag true, a plain name set through the setter is still passed to the
         * decryptor, so code that writes values must keep the flag matching the stored form.
         */
        public String getName() {
            if (encryptFlag) {
                return AesDecryptor.INSTANCE.decrypt(name);
            }
            return name;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public String getOrganizationId() {
            return organizationId;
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

        public void setRegisterStatus(int registerStatus) {
            this.registerStatus = registerStatus;
        }

        public long getRegisterStatus() {
            return registerStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getStatus() {
            return status;
        }

        public void setVehiclePlate(String vehiclePlate) {
            this.vehiclePlate = vehiclePlate;
        }

        /**
         * Follows the same flag rule as getName and getPhoneNo.
         */
        public String getVehiclePlate() {
            if (encryptFlag) {
                return AesDecryptor.INSTANCE.decrypt(vehiclePlate);
            }
            return vehiclePlate;
        }

        public boolean isEncryptFlag() {
            return encryptFlag;
        }

        /**
         * Changing the flag affects only later getter results; values already stored are not
         * converted.
         */
        public void setEncryptFlag(boolean encryptFlag) {
            this.encryptFlag = encryptFlag;
        }
    }
}
