/*
 * Times named events and reports JS exceptions to the TrackAdapter from AdapterRegistry, but only
 * while PaladinConfig has tracking enabled. A start call must come before the end call for a name,
 * and the start time stays in startTimes, so later end calls keep measuring from it. Exception
 * reports map the type to a module name and send the fields as JSON.
 */
package com.wellaria.paladin.sdk.adapter.track

import com.wellaria.paladin.sdk.PaladinConfig
import com.wellaria.paladin.sdk.adapter.AdapterRegistry
import com.wellaria.paladin.sdk.core.context.PLDHost
import com.wellaria.paladin.sdk.utils.JSONUtils

object TrackManager {
    /**
     * Keyed by event name; a repeated start overwrites the earlier time, and this object never
     * removes entries.
     */
    private val startTimes: HashMap<String, Long> = hashMapOf()

    fun startReportEventName(eventName: String) {
        if (PaladinConfig.getInstance().isTrackEnabled()) {
            startTimes[eventName] = System.currentTimeMillis()
        }
    }

    fun endReportEventName(eventName: String) {
        if (PaladinConfig.getInstance().isTrackEnabled()) {
            // No entry exists if start was never called or tracking was off at that time, so
            // nothing is reported.
            if (startTimes.containsKey(eventName)) {
                val startTime = startTimes[eventName]
                val endTime = System.currentTimeMillis()
                // Skips the report if the clock went backwards: start 1000 and end 990 send
                // nothing, while start 1000 and end 1250 send 250.0 milliseconds.
                if (startTime != null && endTime >= startTime) {
                    val interval = (endTime - startTime).toFloat()
                    AdapterRegistry.getTrackAdapter().reportKeyName(eventName, interval)
                }
            }
        }
    }

    /**
     * 报错内容：AndroidPLDJSException
     * 参数：
     * type
     * jsname
     * args
     * stack
     * description
     * pldVersion
     * appId
     * @param jsPLDJSExceptionType [PLDJSExceptionType]，异常类型
     * @param description [String]，报错原因
     * @param stack [String]，堆栈信息
     */
    fun executorReportWithJSExceptionType(jsPLDJSExceptionType: PLDJSExceptionType,
                                          description: String,
                                          stack: String) {
        // Passes no host and no args, so executeJS and callJSMethod reports from this overload end
        // with an empty jsName and are dropped.
        executorReportWithJSExceptionType(jsPLDJSExceptionType, description, stack, null, null)
    }

    /**
     * 报错内容：AndroidPLDJSException
     * 参数：
     * type
     * jsname
     * args
     * stack
     * description
     * pldVersion
     * appId
     * @param jsPLDJSExceptionType [PLDJSExceptionType]，异常类型
     * @param description [String]，报错原因
     * @param stack [String]，堆栈信息
     * @param host [PLDHost]，报错时所在的JS代码模块
     * @param args [String]，报错时所需要处理的参数
     */
    fun executorReportWithJSExceptionType(jsPLDJSExceptionType: PLDJSExceptionType,
                                          description: String,
                                          stack: String,
                                          host: PLDHost?,
                                          args: String?) {
        // Set inside the when branches as a side effect, while res becomes the type label sent as
        // "type".
        var jsName = ""
        val res = when (jsPLDJSExceptionType) {
            PLDJSExceptionType.ui -> {
                jsName = "paladin-ui"
                "ui"
            }
            PLDJSExceptionType.matrix -> {
                jsName = "paladin-matrix"
                "matrix"
            }
            PLDJSExceptionType.executeJS -> {
                // A null host leaves both jsName and the type label empty.
                host?.let {
                    jsName = it.jsName
                    "executeJS"
                } ?: ""
            }
            PLDJSExceptionType.callJSMethod -> {
                host?.let {
                    jsName = it.jsName
                    "callJSMethod"
                } ?: ""
            }
            PLDJSExceptionType.environment -> {
                jsName = "PLDEnvironment"
                "environment"
            }
            else -> ""
        }

        // An empty jsName, from an unlisted type or a missing host, stops the report even with
        // tracking on.
        if (PaladinConfig.getInstance().isTrackEnabled() && jsName.isNotEmpty()) {
            val params = HashMap<String, Any?>()
            params["type"] = res
            params["jsname"] = jsName
            params["description"] = description
            params["stack"] = stack
            // Missing args are sent as an empty JSON object string.
            params["args"] = args ?: "{}"
            params["appId"] = PaladinConfig.getInstance().getAppId()
            params["pldVersion"] = "0.0.4.1"
            params["PLDMdapSearchKey"] = "AndroidPLDJSException"
            val jsString = JSONUtils.optToJsonString(params)
            // The JSON string of the map arrives as withErrorParams, along with the module name
            // and the fixed key "PaladinJSException".
            AdapterRegistry.getTrackAdapter().reportExceptionWithJSName(jsName, "PaladinJSException", jsString)
        }
    }
}
