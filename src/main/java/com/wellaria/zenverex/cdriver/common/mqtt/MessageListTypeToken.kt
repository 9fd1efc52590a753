/*
 * Carries the generic LinkedList<RTCMqttMessage> type so Gson can rebuild the stored stack.
 */
package com.wellaria.zenverex.cdriver.common.mqtt

import com.google.gson.reflect.TypeToken
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import java.util.LinkedList

class MessageListTypeToken : TypeToken<LinkedList<RTCMqttMessage>>()
