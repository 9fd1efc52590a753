package com.wellaria.zenverex.cdriver.common.web

import android.net.Uri
import com.wellaria.zenverex.cdriver.common.manager.AccountManager

object WebWhiteDomainUtils {


    private val whiteDomains = arrayListOf(
        "sdp-v"
    )


    fun addTokenToUrl(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        // url中已经有token参数不再补充
        if (url.contains("&token") || url.contains("?token")) {
            return url
        }
        try {
            val uri = Uri.parse(url)
            var host = uri.host

            whiteDomains.forEach {
                if (host?.contains(it) == true) {
                    val hashIndex = url.indexOf('#')
                    val base = if (hashIndex >= 0) url.substring(0, hashIndex) else url
                    val fragment = if (hashIndex >= 0) url.substring(hashIndex) else ""
                    return base + (if (base.contains("?")) "&token=" + AccountManager.getToken() else "?token=" + AccountManager.getToken()) + fragment
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return url
    }
}
