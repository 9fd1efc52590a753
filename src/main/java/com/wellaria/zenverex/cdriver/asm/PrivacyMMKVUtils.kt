/*
 * Thin string store over KvEngine's default instance; a null key writes nothing and reads back
 * null.
 */
package com.wellaria.zenverex.cdriver.asm

import com.wellaria.driver.common.device.KvEngine

object PrivacyMMKVUtils {


    fun setStringValue(key: String?, value: String?) {
        if (key == null) return
        KvEngine.withDefault().put(key, value)
    }

    fun getStringValue(key: String?): String? {
        if (key == null) return null
        return KvEngine.withDefault().get(key, "")
    }
}
