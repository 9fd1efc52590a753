/*
 * Builds endpoint URLs from the foundation SDK's environment name. A blank env or one containing
 * "prd" adds no suffix, and any other env such as "test" gives hosts like metrics-test.example.
 * Every URL goes through ApiClient.redirect, and each getter also stores env for
 * MonitorConfigManager's key.
 */
package com.wp.apmCommon.utils

import com.ellenia.wp.foundation.FoundationSdk
import com.wellaria.driver.io.net.client.ApiClient

object ServerUrls {

    @JvmField
    var env = ""

    fun getCrashGatewayUrl(): String {
        env = FoundationSdk.getBasicModule().getEnv()
        var env_suffix = if (FoundationSdk.isBlank(env) || env.contains("prd")) "" else "-$env"
        return ApiClient.redirect(String.format("https://crash-gateway%s.example", env_suffix))
    }

    fun getReportUrl(): String {
        env = FoundationSdk.getBasicModule().getEnv()
        var env_suffix = if (FoundationSdk.isBlank(env) || env.contains("prd")) "" else "-$env"
        return ApiClient.redirect(String.format("https://metrics%s.example/index.php?_m=report", env_suffix))
    }
}
