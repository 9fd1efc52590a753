/*
 * Holds shared app and device fields, copied from the Argus configuration by fillInfo and turned
 * into a fresh JSON string on each read of jsonString. The OS version and device model are read
 * once from the foundation storage when the object first loads, while the other fields stay empty
 * until fillInfo runs.
 */
package com.ellenia.wp.argus.android

import com.ellenia.wp.foundation.FoundationSdk
import org.json.JSONObject

internal object ArgusCommInfo {

  var userId: String = ""
    private set

  var appId: String = ""
    private set

  var appVersion: String = ""
    private set

  var channel: String = ""
    private set

  val osVersion: String = FoundationSdk.getStorage().osVersion

  var deviceId: String = ""
    private set

  /**
   * Joined as brand/model, so a brand X and model Y give "X/Y", sent under the key brand.
   */
  val deviceModel = FoundationSdk.getStorage().brand + "/" + FoundationSdk.getStorage().model


  var city: String = ""
    private set

  var performanceEnv: String = ""
    private set

  var logEnv: String = ""
    private set

  /**
   * Written here and by the enabled observer in Argus, so it follows later toggles.
   */
  var enabled = true

  fun fillInfo(configuration: Argus.Configuration2) {
    appId = configuration.appId
    appVersion = configuration.appVersion
    deviceId = configuration.deviceId
    userId = configuration.userId
    channel = configuration.channel
    city = configuration.city
    performanceEnv = configuration.performanceEnv
    logEnv = configuration.logEnv
    enabled = configuration.enabled
  }

  val jsonString: String
    get() {
      return JSONObject()
          .put("userId", userId)
          .put("appId", appId)
          .put("appVersion", appVersion)
          .put("channel", channel)
          .put("osVersion", osVersion)
          .put("deviceId", deviceId)
          .put("brand", deviceModel)
          .put("city", city)
          .put("performanceEnv", performanceEnv)
          .put("logEnv", logEnv)
          .put("platform", "Android")
          .put("glogVersion", "3.0.0-rc.9")
          .put("argusVersion", "4.4.2-rc.3")
          .toString()
    }
}
