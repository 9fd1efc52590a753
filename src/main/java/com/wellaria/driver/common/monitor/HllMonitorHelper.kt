/*
 * Thin facade over the Argus metric reporter that offers counter, summary and business-code
 * network metrics. Each call forwards only when the config value "is_open_argus_android" equals
 * true. The short overloads fill in an empty ArrayMap, an empty path and an empty extra string.
 * @JvmStatic lets Java callers invoke these as static methods.
 */
package com.wellaria.driver.common.monitor

import android.util.ArrayMap
import com.ellenia.wp.argus.android.Argus
import com.wellaria.driver.common.utils.HllConfigUtil

object HllMonitorHelper {

    @JvmStatic
    fun counter(
        name: String,
        map: Map<String, String>? = ArrayMap(),
        extra: String? = ""
    ) {
        // Only report when the Argus switch is on
        if (HllConfigUtil.getValue("is_open_argus_android", Boolean::class.java, null) == true) {
            // Each call adds exactly 1 to the named counter, tagged with the map entries.
            Argus.metricReporter().counter(name, 1f, map, extra)
        }
    }

    @JvmStatic
    fun summary(
        name: String,
        value: Float,
        map: Map<String, String>? = ArrayMap(),
        extra: String? = ""
    ) {
        // The comparison with true treats a null or missing config value as off.
        if (HllConfigUtil.getValue("is_open_argus_android", Boolean::class.java, null) == true) {
            Argus.metricReporter().summary(name, value, map, extra)
        }
    }

    @JvmStatic
    fun network(
        name: String,
        code: String,
        host: String,
        path: String = "",
        extra: String? = ""
    ) {
        if (HllConfigUtil.getValue("is_open_argus_android", Boolean::class.java, null) == true) {
            // The path defaults to an empty string when the caller gives none.
            Argus.metricReporter().bizCode(name, code, host, path, extra)
        }
    }

    @JvmStatic
    fun counter(name: String) {
        // This explicit overload gives Java callers a one-argument form, because Kotlin default
        // arguments are not visible from Java without @JvmOverloads.
        counter(name, ArrayMap(), "")
    }

    @JvmStatic
    fun network(name: String, code: String, host: String) {
        network(name, code, host, "", "")
    }

}
