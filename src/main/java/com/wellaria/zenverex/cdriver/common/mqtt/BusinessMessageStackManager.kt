/*
 * Keeps a last-in-first-out stack of RTCMqttMessage objects in memory and mirrors it as JSON in
 * the key-value store under "key_push_msg". The stack is read from storage lazily on first access;
 * every push and pop rewrites the whole serialized list, and clearing deletes the stored key.
 */
package com.wellaria.zenverex.cdriver.common.mqtt

import com.google.gson.Gson
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import java.util.LinkedList

object BusinessMessageStackManager {

    val kvWrapper: KvEngine by lazy {
        KvEngine.withDefault()
    }

    val gson: Gson by lazy {
        GsonUtils.getGson()
    }

    private val businessStack: LinkedList<RTCMqttMessage> by lazy {
        loadStack()
    }

    // Restores the persisted message stack, falling back to an empty one
    private fun loadStack(): LinkedList<RTCMqttMessage> {
        return try {
            val mmkvString = kvWrapper.getString("key_push_msg")
            // A missing stored string makes fromJson return null, which is replaced here by an
            // empty list.
            var ret = gson.fromJson<LinkedList<RTCMqttMessage>>(
                mmkvString,
                MessageListTypeToken().type
            )

            if (ret == null) {
                ret = LinkedList()
            }
            ret
        } catch (e: Exception) {
            e.printStackTrace()
            LinkedList()
        }
    }

    fun popMessage(): RTCMqttMessage? {
        return if (isEmpty()) {
            null
        } else {
            // Removal is from the front, where pushMessage adds, so the newest message comes out
            // first.
            val pop = businessStack.removeFirst()
            kvWrapper.putString("key_push_msg", gson.toJson(businessStack))
            pop
        }
    }

    fun pushMessage(message: RTCMqttMessage) {
        businessStack.addFirst(message)
        kvWrapper.putString("key_push_msg", gson.toJson(businessStack))
    }

    fun clearMessage() {
        businessStack.clear()
        kvWrapper.remove("key_push_msg")
    }

    fun isEmpty(): Boolean {
        return businessStack.isEmpty()
    }

    override fun toString(): String {
        return businessStack.toString()
    }


}
