/*
 * Handles the reply to the config request by parsing the body as JSON and passing its "data"
 * string to MonitorConfigManager.updateConfig. Parse errors and transport failures are only
 * logged, so the stored config stays as it was.
 */
package com.wp.apmCommon.config

import com.wp.apmCommon.http.HttpCallback
import com.wp.apmCommon.log.ApmLogger
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class ConfigResponseCallback : HttpCallback(){
    override fun onResponse(call: Call?, response: Response) {
        try {
            val str = response.body()!!.string()
            val jsonObject = JSONObject(str)
            // getString throws if "data" is absent, and the catch below then only logs it.
            val configStr = jsonObject.getString("data")
            ApmLogger.info(true,"HadesApm-Config"," response() jsonObject:" + jsonObject)
            MonitorConfigManager.updateConfig(configStr)
        } catch (e: Exception) {
            e.printStackTrace()
            ApmLogger.error(true, MonitorConfigManager.getTag(),"" + "e -> " + e.message)
        }
    }

    override fun onFailure(call: Call?, e: IOException) {
        ApmLogger.error(true, MonitorConfigManager.getTag(),"" + "" + e.message)
    }
}
