/*
 * Gson-mapped pair of a numeric fileType code and its list of FileData entries.
 */
package com.wellaria.zenverex.cdriver.order.entity.data

import com.google.gson.annotations.SerializedName

data class FileCategory2(
    @SerializedName("fileType")
    var fileType: Int? = null,
    @SerializedName("fileList")
    var fileList: List<FileData>? = null
) {
    /**
     * Output is labelled FileCategory rather than the class name.
     */
    override fun toString(): String {
        return "FileCategory(fileType=$fileType, fileList=$fileList)"
    }
}
