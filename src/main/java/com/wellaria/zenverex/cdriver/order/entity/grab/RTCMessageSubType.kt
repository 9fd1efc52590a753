package com.wellaria.zenverex.cdriver.order.entity.grab

/** RTCMqttMessage.msgSubType of order and grab messages (5 = cancelled, as MessageCenterManager reads it). */
enum class RTCMessageSubType(val value: Int) {
    MESSAGE_SUB_NEW(1),
    MESSAGE_SUB_START(2),
    MESSAGE_SUB_SUCCESS(3),
    MESSAGE_SUB_FAILED(4),
    MESSAGE_SUB_CANCELED(5)
}
