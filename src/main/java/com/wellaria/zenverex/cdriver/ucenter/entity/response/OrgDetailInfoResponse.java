/*
 * Gson-mapped detail of an organization, with nested bank account data in AccountInfo and a list
 * of attached file records. Some getters pass the stored value through AesDecryptor when
 * encryptFlag is set and return it unchanged otherwise, while setters always store what they are
 * given. The outer object and AccountInfo each have their own encryptFlag, so decryption of the
 * contact fields and of the payee number is decided separately. Some setters return this for
 * chaining and others return void.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response;

import com.google.gson.annotations.SerializedName;
import com.wellaria.driver.common.utils.crypto.AesDecryptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgDetailInfoResponse implements Serializable {

    @SerializedName("businessLicenseNo")
    private String businessLicenseNo;
    @SerializedName("contactorId")
    private String contactorId;
    @SerializedName("contactorName")
    private String contactorName;
    @SerializedName("contactorTel")
    private String contactorTel;
    /**
     * driverCount is a long and stays 0 when the JSON omits it.
     */
    @SerializedName("driverCount")
    private long driverCount;
    @SerializedName("organizationName")
    private String organizationName;
    @SerializedName("region")
    private String region;
    /**
     * fileResource is a single file record, separate from the organizationFileResources list
     * below; the two are read and set independently.
     */
    @SerializedName("fileResource")
    private FileResource fileResource;
    @SerializedName("accountInfo")
    private AccountInfo accountInfo;
    @SerializedName("businessLicenseName")
    private String businessLicenseName;
    /**
     * encryptFlag decides, at each getter call, whether contactorName and contactorTel go through
     * AesDecryptor; no other field of this class depends on it.
     */
    @SerializedName("encryptFlag")
    private boolean encryptFlag;
    @SerializedName("organizationFileResources")
    private List<FileResource> orgFileResources;
    @SerializedName("organizationId")
    private String organizationId;

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public void setContactorId(String contactorId) {
        this.contactorId = contactorId;
    }

    public String getContactorId() {
        return contactorId;
    }

    public void setContactorName(String contactorName) {
        this.contactorName = contactorName;
    }

    /**
     * Stored values are kept as received, so decryption runs again on every call; if encryptFlag
     * is true and a plain name was set through the setter, that plain value is still passed to the
     * decryptor.
     */
    public String getContactorName() {
        if (encryptFlag) {
            return AesDecryptor.INSTANCE.decrypt(contactorName);
        }
        return contactorName;
    }

    public void setContactorTel(String contactorTel) {
        this.contactorTel = contactorTel;
    }

    /**
     * Same rule as getContactorName: the flag alone chooses between the decrypted value and the
     * stored telephone value.
     */
    public String getContactorTel() {
        if (encryptFlag) {
            return AesDecryptor.INSTANCE.decrypt(contactorTel);
        }
        return contactorTel;
    }

    public void setDriverCount(long driverCount) {
        this.driverCount = driverCount;
    }

    public long getDriverCount() {
        return driverCount;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public FileResource getFileResource() {
        return fileResource;
    }

    public void setFileResource(FileResource fileResource) {
        this.fileResource = fileResource;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Returns this so calls to the chaining setters can be strung together.
     */
    public OrgDetailInfoResponse setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        return this;
    }

    public String getBusinessLicenseName() {
        return businessLicenseName;
    }

    public OrgDetailInfoResponse setBusinessLicenseName(String businessLicenseName) {
        this.businessLicenseName = businessLicenseName;
        return this;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty ArrayList that is stored in
     * the field. Items a caller adds to the returned list therefore stay on this object, and
     * setting null makes the next call create a fresh empty list.
     */
    public List<FileResource> getOrgFileResources() {
        if(orgFileResources == null) {
            orgFileResources = new ArrayList<>();
        }
        return orgFileResources;
    }

    public OrgDetailInfoResponse setOrgFileResources(List<FileResource> orgFileResources) {
        this.orgFileResources = orgFileResources;
        return this;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public OrgDetailInfoResponse setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
        return this;
    }

    public boolean isEncryptFlag() {
        return encryptFlag;
    }

    public void setEncryptFlag(boolean encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    @Override
    public String toString() {
        // Built from the raw fields, not the getters, so when encryptFlag is set the contact name
        // and telephone appear as stored; fileResource, accountInfo, the file list, organizationId
        // and the flag are left out.
        return "GetOrgDetailInfoResponse{" +
                "businessLicenseNo='" + businessLicenseNo + '\'' +
                ", contactorId=" + contactorId +
                ", contactorName='" + contactorName + '\'' +
                ", contactorTel='" + contactorTel + '\'' +
                ", driverCount=" + driverCount +
                ", organizationName='" + organizationName + '\'' +
                ", region='" + region + '\'';
    }

    /**
     * Bank payee data nested under accountInfo; its own encryptFlag, read from inside the
     * accountInfo JSON object, applies only to getPayeeNo.
     */
    public static class AccountInfo implements Serializable {

        @SerializedName("encryptFlag")
        private boolean encryptFlag;

        @SerializedName("payeeBank")
        private String payeeBank;
        @SerializedName("payeeName")
        private String payeeName;
        @SerializedName("payeeNo")
        private String payeeNo;
        @SerializedName("payeeBankAddress")
        private String payeeBankAddress;
        @SerializedName("payeeBankCode")
        private String payeeBankCode;
        @SerializedName("payeeBankName")
        private String payeeBankName;
        @SerializedName("payeeBankNo")
        private String payeeBankNo;

        public String getPayeeBank() {
            return payeeBank;
        }

        public AccountInfo setPayeeBank(String payeeBank) {
            this.payeeBank = payeeBank;
            return this;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public AccountInfo setPayeeName(String payeeName) {
            this.payeeName = payeeName;
            return this;
        }

        /**
         * Returns the decrypted payee number when this AccountInfo's flag is set; every other
         * payee getter returns its stored value unchanged.
         */
        public String getPayeeNo() {
            if (encryptFlag) {
                return AesDecryptor.INSTANCE.decrypt(payeeNo);
            }
            return payeeNo;
        }

        public AccountInfo setPayeeNo(String payeeNo) {
            this.payeeNo = payeeNo;
            return this;
        }

        public String getPayeeBankAddress() {
            return payeeBankAddress;
        }

        public AccountInfo setPayeeBankAddress(String payeeBankAddress) {
            this.payeeBankAddress = payeeBankAddress;
            return this;
        }

        public String getPayeeBankCode() {
            return payeeBankCode;
        }

        public AccountInfo setPayeeBankCode(String payeeBankCode) {
            this.payeeBankCode = payeeBankCode;
            return this;
        }

        public String getPayeeBankName() {
            return payeeBankName;
        }

        public AccountInfo setPayeeBankName(String payeeBankName) {
            this.payeeBankName = payeeBankName;
            return this;
        }

        public String getPayeeBankNo() {
            return payeeBankNo;
        }

        public AccountInfo setPayeeBankNo(String payeeBankNo) {
            this.payeeBankNo = payeeBankNo;
            return this;
        }
    }


}
