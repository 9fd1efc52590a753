package com.wellaria.zenverex.cdriver.common.event

import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage

/**
 * 业务消息事件
 */
data class BusinessMessageEvent(val message: RTCMqttMessage?)
