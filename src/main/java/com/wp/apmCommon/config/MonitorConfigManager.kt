/*
 * Keeps the monitoring config for the whole process. When the object is first used, the init block
 * restores the config from key-value storage, or uses a default ApmMonitorConfig if none is
 * stored. It then sends the server request, whose callback calls updateConfig. updateConfig writes
 * only a clamped copy back to storage and never reassigns the in-memory config, so new values are
 * picked up by loadConfig in a later process. The storage key is prefixed with ServerUrls.env, so
 * each environment keeps its own copy.
 */
package com.wp.apmCommon.config

import android.text.TextUtils
import com.wp.apmCommon.ApmCommon
import com.wp.apmCommon.init.ApmConfigRequester
import com.wp.apmCommon.log.ApmLogger
import com.wp.apmCommon.utils.JsonUtils2
import com.wp.apmCommon.utils.ServerUrls
import com.wp.apmCommon.utils.SharedPrefStore

object MonitorConfigManager {
    private val TAG = "HadesApm.ConfigManager"
    private val spKey = "sp_monitorCon"
    private var config: ApmMonitorConfig? = null


    /**
     * Loading comes before the request so that updateConfig, which serializes config for its
     * comparison, finds it already set.
     */
    init {
        config = loadConfig()
        registerCallback()
    }

    fun getTag(): String {
        return TAG
    }

    fun getConfig(): ApmMonitorConfig? {
        return config
    }

    /**
     * server端请求配置信息回包更新sp
     */
    public fun updateConfig(configStr: String) {
        if (!TextUtils.isEmpty(configStr)) {
            var oldConfig = JsonUtils2.toJson(config)
            // The write is skipped only when the server string matches the current config, as
            // serialized by JsonUtils2, character for character.
            if (configStr != oldConfig) {
                var tmpConfig = JsonUtils2.fromJson(configStr, ApmMonitorConfig::class.java)
                SharedPrefStore.putString(
                    ApmCommon.getInstance().context,
                    getSpName(),
                    normalizeConfig(tmpConfig)
                )
            }
        }
    }

    /**
     * Changes the given object in place and returns its JSON. A nested section that is null stays
     * null because of the ?. calls. For example, reportTimerThreshold 5000 becomes 10000 and a
     * missing one becomes 90000.
     */
    private fun normalizeConfig(config: ApmMonitorConfig): String {
        config.reportTimerThreshold = clampInt(config.reportTimerThreshold, 10_000, 90_000)
        config.reportCountThreshold = clampInt(config.reportCountThreshold, 50, 5_000)

        config.cpu?.cpuTraceInterval = clampInt(config.cpu?.cpuTraceInterval, 60_000, 3_600_000)
        config.cpu?.cupDeviceThreshold = clampFloat(config.cpu?.cupDeviceThreshold, 0.3f, 1.0f)
        config.cpu?.cupProcessThreshold = clampFloat(config.cpu?.cupProcessThreshold, 0.1f, 1.0f)

        config.thread?.threadInterval = clampInt(config.thread?.threadInterval, 60_000, 3_600_000)
        config.thread?.threadThreshold = clampInt(config.thread?.threadThreshold, 60, 400)

        config.memory?.memoryTraceMinInterval = clampInt(config.memory?.memoryTraceMinInterval, 60_000, 1_800_000)
        config.memory?.memoryTraceMaxInterval = clampInt(config.memory?.memoryTraceMaxInterval, 1_800_000, 3_600_000)
        config.memory?.memoryThreshold = clampFloat(config.memory?.memoryThreshold, 0.6f, 1.0f)

        config.evilMethod?.evilMethodThreshold = clampInt(config.evilMethod?.evilMethodThreshold, 500, 5_000)

        config.trace?.fpsSampleTimeInterval = clampInt(config.trace?.fpsSampleTimeInterval, 736, 736_000)
        config.trace?.freezeDumpTimeInterval = clampInt(config.trace?.freezeDumpTimeInterval, 10_000, 60_000)
        config.trace?.fpsGroupTimeInterval  = clampInt(config.trace?.fpsGroupTimeInterval, 60_000, 300_000)
        return JsonUtils2.toJson(config)
    }

    // A missing value falls back to the upper bound
    private fun clampInt(value: Int?, min: Int, max: Int): Int =
        if (value == null) max else if (value > max) max else if (value < min) min else value

    /**
     * Uses the same rule as clampInt, so memoryThreshold 0.4 with bounds 0.6 to 1.0 becomes 0.6,
     * and null becomes 1.0.
     */
    private fun clampFloat(value: Float?, min: Float, max: Float): Float =
        if (value == null) max else if (value > max) max else if (value < min) min else value

    /**
     * 从sp中随着app启动恢复出对应配置信息
     */
    private fun loadConfig(): ApmMonitorConfig? {
        val str = SharedPrefStore.getString(ApmCommon.getInstance().context, getSpName())
        // getString returns "" when the key is absent and null when the store is unavailable, and
        // isEmpty covers both.
        if (!TextUtils.isEmpty(str)) {
            // Assigns the field as a side effect, and init then assigns the returned value again.
            config = JsonUtils2.fromJson<ApmMonitorConfig>(str, ApmMonitorConfig::class.java)
        }
        if (config == null) {
            config = ApmMonitorConfig()
        }
        return config
    }

    /**
     * 配置信息请求注册
     */

    private fun registerCallback() {
        ApmConfigRequester.sendInitRequest(ConfigResponseCallback())
    }



    /**
     * While env is still "" (before a ServerUrls getter has run), the key is "_sp_monitorCon", so
     * loading and updating can use different keys if env changes between them.
     */
    private fun getSpName() : String {
        ApmLogger.info(true, "HadesApm-Config", " getSpNameWithEnv() env:" + ServerUrls.env)
        return ServerUrls.env + "_" + spKey
    }
}
