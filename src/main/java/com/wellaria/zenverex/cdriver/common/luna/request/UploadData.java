/*
 * Gson-mapped upload request: readType defaults to "2" and setReadTypePublic switches it to "1";
 * the upload token is set separately.
 */
package com.wellaria.zenverex.cdriver.common.luna.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadData implements Serializable {

    @SerializedName("readType")
    private String readType = "2";

    @SerializedName("uploadToken")
    private String uploadToken;

    public void setReadTypePublic(){
        this.readType = "1";
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

}
