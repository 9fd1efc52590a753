/*
 * Appends the account token to URLs whose host is on a fixed domain list; other URLs pass through
 * unchanged.
 */
package com.wellaria.zenverex.cdriver.common.web

import android.net.Uri
import com.wellaria.zenverex.cdriver.common.manager.AccountManager

object WebWhiteDomainUtils {


    private val whiteDomains = arrayListOf(
        "sdp-v.cargo.example", "sdp-v-pre.cargo.example", "sdp-v-stg.cargo.example"
    )

    // The host is the listed domain itself or one of its subdomains
    fun isWhiteHost(host: String?): Boolean =
        whiteDomains.any { host == it || host?.endsWith(".$it") == true }


    fun addTokenToUrl(url: String?): String {
        // Null or empty input yields an empty string.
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

            if (isWhiteHost(host)) {
                // The token goes before any fragment: sdp-v.cargo.example/p#/h becomes
                // sdp-v.cargo.example/p?token=T#/h.
                val hashIndex = url.indexOf('#')
                val base = if (hashIndex >= 0) url.substring(0, hashIndex) else url
                val fragment = if (hashIndex >= 0) url.substring(hashIndex) else ""
                return base + (if (base.contains("?")) "&token=" + AccountManager.getToken() else "?token=" + AccountManager.getToken()) + fragment
            }
        } catch (e: Exception) {
            // Parse failures are logged and the URL is returned as given.
            e.printStackTrace()
        }
        return url
    }
}
