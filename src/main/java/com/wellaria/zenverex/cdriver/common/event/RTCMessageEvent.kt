package com.wellaria.zenverex.cdriver.common.event

import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage

/**
 * rtc消息事件
 */
data class RTCMessageEvent(val message: RTCMqttMessage?)
