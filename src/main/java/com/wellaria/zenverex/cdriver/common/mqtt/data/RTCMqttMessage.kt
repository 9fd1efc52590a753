/*
 * Holds an RTC MQTT message, with title and content from MessageTextInfo that start as empty
 * strings.
 */
package com.wellaria.zenverex.cdriver.common.mqtt.data

import com.wellaria.zenverex.cdriver.common.message.MessageTextInfo
import java.io.Serializable

data class RTCMqttMessage(
    var msgType: Int? = null,
    var msgSubType: Int? = null,
    var orderNo: String? = null,
    var freightNo: String? = null,
    var attributes: RTCAttributes? = null,
    var mqttTitle: String? = null
) : MessageTextInfo, Serializable {
    /**
     * Body properties are not part of equals, hashCode or copy.
     */
    override var title: String? = ""
    override var content: String? = ""

    fun getData(): String? {
        return null
    }

    /**
     * Leaves out freightNo, mqttTitle, title and content.
     */
    override fun toString(): String {

        return "orderNo=" + orderNo + ", msgType=" + msgType + ", msgSubType=" + msgSubType + ", attributes=" + attributes
    }
}
