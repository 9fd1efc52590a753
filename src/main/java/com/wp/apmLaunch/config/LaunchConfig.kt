/*
 * Holds launch-monitoring settings and, when constructed, configures the shared HttpClient with
 * the SSL socket factory, trust manager, report URL and the ApmCommon upload switch, so creating
 * an instance has that side effect.
 */
package com.wp.apmLaunch.config

import com.wp.apmCommon.ApmCommon
import com.wp.apmCommon.http.HttpClient
import java.util.LinkedList
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class LaunchConfig(
        val appType: String,
        private val deviceId: String,
        val startTime: Long,
        val launchSwitch: Boolean,
        val reportServerUrl: String,
        private val sslSocketFactory: SSLSocketFactory?,
        private val trustManager: X509TrustManager?,
        val starters: List<LinkedList<String>>?
) {
    init {
        val apmCommon = ApmCommon.getInstance()
        // Runs on every construction, so each new LaunchConfig calls setup again with its own
        // values.
        HttpClient.setup(sslSocketFactory, trustManager, reportServerUrl, apmCommon.uploadSwitch)
    }

    override fun toString(): String {
        // The SSL factory and trust manager are left out of the text.
        return "LaunchConfig {appType=$appType, deviceId$deviceId, startTime$startTime, starters=$starters, reportServerUrl=$reportServerUrl, launchSwitch=$launchSwitch}"
    }
}
