/*
 * Gson-mapped, serializable record of one stored file: business id and type, resource type, path
 * and name, each exposed through a plain getter and setter with no conversion.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileResource implements Serializable {

    @SerializedName("bizId")
    private String bizId;
    /**
     * bizType and fileResourceType are plain ints, so a key missing from the JSON leaves them at
     * 0, which a reader cannot tell apart from a 0 that was sent.
     */
    @SerializedName("bizType")
    private int bizType;
    @SerializedName("fileResourceType")
    private int fileResourceType;
    /**
     * The path and name are returned exactly as stored; nothing here joins, trims or validates
     * them.
     */
    @SerializedName("fileResourcePath")
    private String fileResourcePath;
    @SerializedName("fileResourceName")
    private String fileResourceName;

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getBizType() {
        return bizType;
    }

    public void setFileResourceType(int fileResourceType) {
        this.fileResourceType = fileResourceType;
    }

    public int getFileResourceType() {
        return fileResourceType;
    }

    public void setFileResourcePath(String fileResourcePath) {
        this.fileResourcePath = fileResourcePath;
    }

    public String getFileResourcePath() {
        return fileResourcePath;
    }

    public void setFileResourceName(String fileResourceName) {
        this.fileResourceName = fileResourceName;
    }

    public String getFileResourceName() {
        return fileResourceName;
    }

}
