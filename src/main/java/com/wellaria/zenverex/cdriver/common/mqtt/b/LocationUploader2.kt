/*
 * Sends a driver's position over MQTT as a JSON message on MqttManager.locationTopic.
 * regularReportingLocation builds the payload and passes it to MqttSdk.publish with a
 * DeliveryCallback, which only writes a fixed log line on success or on failure.
 */
package com.wellaria.zenverex.cdriver.common.mqtt.b

import com.ellenia.wp.lib.mqtt.Logger2
import com.ellenia.wp.lib.mqtt.MqttDeliveryCallback
import com.ellenia.wp.lib.mqtt.MqttSdk
import com.ellenia.wp.lib.mqtt.log.LogLevel
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.mqtt.MqttManager
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.json.JSONException
import org.json.JSONObject

class LocationUploader2 {
    fun regularReportingLocation(
        driverId: String?,
        lon: String?,
        lat: String?,
        freightNo: String?
    ) {
        // The check uses AccountManager.getDriverFid(), not the driverId argument. If that client
        // is not connected, the report is dropped without any log.
        if (!MqttSdk.isConnected(AccountManager.getDriverFid())) {
            return
        }
        try {
            val location = JSONObject()
            val message = JSONObject()

            // org.json's put removes the key when the value is null, so a null lon or lat is left
            // out of driverLocation.
            location.put("lon", lon)
            location.put("lat", lat)
            message.put("driverId", driverId)
            message.put("freightNo", freightNo)
            // The payload has the form
            // {"driverId":"d1","freightNo":"f1","driverLocation":{"lon":"116.4","lat":"39.9"}}.
            message.put("driverLocation", location)

            MqttSdk.publish(null, MqttManager.locationTopic, message.toString(), DeliveryCallback())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Logs carry the tag monitor_sdp_app_driver_location.
     */
    class DeliveryCallback : MqttDeliveryCallback {
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            try {
                Logger2.log(LogLevel.normal, "deliverySuccess tag monitor_sdp_app_driver_location")
            } catch (e: JSONException) {
                e.printStackTrace()
                Logger2.log(LogLevel.normal, e.message)
            }
        }

        override fun onFailure(asyncActionToken: IMqttToken?, throwable: Throwable?) {
            try {
                Logger2.log(LogLevel.normal, "deliveryFailed tag monitor_sdp_app_driver_location")
            } catch (e: JSONException) {
                e.printStackTrace()
                Logger2.log(LogLevel.normal, e.message)
            }
        }
    }

}
