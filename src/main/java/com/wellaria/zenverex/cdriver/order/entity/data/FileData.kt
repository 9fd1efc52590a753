/*
 * Gson-mapped file entry holding a name and URL string, both nullable and defaulting to null.
 */
package com.wellaria.zenverex.cdriver.order.entity.data

import com.google.gson.annotations.SerializedName

data class FileData(
    @SerializedName("fileName")
    var fileName: String? = null,
    @SerializedName("fileURL")
    var fileURL: String? = null,
)
