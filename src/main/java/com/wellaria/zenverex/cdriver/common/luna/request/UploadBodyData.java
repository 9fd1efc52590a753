/*
 * Gson-mapped request wrapper with fixed defaults for name, version and appKey; only the data
 * string is set by callers, through setData.
 */
package com.wellaria.zenverex.cdriver.common.luna.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadBodyData implements Serializable {

    @SerializedName("name")
    private String name = "fileUpload";

    @SerializedName("version")
    private String version = "1.0";

    @SerializedName("appKey")
    private String appKey = "data";

    @SerializedName("data")
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
