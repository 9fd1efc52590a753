/*
 * Reads the hotfix and remote bundle file-type names from HllConfigUtil, passing each key a fixed
 * default.
 */
@file:JvmName("FileDownloaderUtil")

package com.wellaria.zenverex.cdriver.common.utils

import com.wellaria.driver.common.utils.HllConfigUtil

fun getHotFixFileType(): String {
    return HllConfigUtil.getValue("hotfix_file_type", String::class.java, "Tinker")
}


fun getPaladinRemoteFileType(): String {
    return HllConfigUtil.getValue("paladin_file_type", String::class.java, "HLLProfilePersonInfoPage-bundle")
}
