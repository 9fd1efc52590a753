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
                    return url + if (url.contains("?")) "&token=" + AccountManager.getToken() else "?token=" + AccountManager.getToken()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return url
    }
}
