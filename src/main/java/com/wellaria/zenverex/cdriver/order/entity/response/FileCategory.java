/*
 * Response entry grouping the files of one category. fileType names the category, and constants
 * TYPE_GOODS to TYPE_CAR_ARRIVAL are defined for the values 1 to 5. fileList holds the category's
 * pictures as PicFile name and URL pairs.
 */
package com.wellaria.zenverex.cdriver.order.entity.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FileCategory implements Serializable {


    public static final int TYPE_GOODS = 1;

    public static final int TYPE_RECEIPT = 2;

    public static final int TYPE_ADDRESS = 3;

    public static final int TYPE_PAPER = 4;

    public static final int TYPE_CAR_ARRIVAL = 5;

    @SerializedName("fileType")
    public int fileType; //1:货物照片 2：回单 3地址

    @SerializedName("fileList")
    public List<PicFile> fileList;

    public static class PicFile implements Serializable {

        public PicFile(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public PicFile() {
        }

        @SerializedName("fileName")
        public String fileName;

        /**
         * The JSON key is "fileURL" with capitals, so it would not match the field name fileUrl
         * without this annotation.
         */
        @SerializedName("fileURL")
        public String fileUrl;

    }
}
