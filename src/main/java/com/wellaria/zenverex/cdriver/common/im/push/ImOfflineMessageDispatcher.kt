/*
 * Pulls the chat message out of an offline push notification's launching Intent. A non-empty "ext"
 * extra is read as a JSON container whose entity is returned. When that extra is empty, the
 * payload comes from the vendor channel's own extras instead: a serialized MiPushMessage on MIUI,
 * or an "entity" extra on OPPO. Missing extras, or JSON that Gson cannot parse, give null.
 */
package com.wellaria.zenverex.cdriver.common.im.push

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.wellaria.zenverex.im.tuikit.modules.chat.base.OfflineMessageBean
import com.wellaria.zenverex.im.tuikit.modules.chat.base.OfflineMessageContainerBean
import com.wellaria.zenverex.factory_push.util.RomUtils
import com.xiaomi.mipush.sdk.MiPushMessage

object ImOfflineMessageDispatcher {

    fun parseOfflineMessage(intent: Intent?): OfflineMessageBean? {
        if (intent == null) {
            return null
        }
        val extras = intent.extras
        if (extras == null) {
            return null
        }
        val ext = extras.getString("ext")
        var offlineMessage: OfflineMessageBean? = null
        // On a ROM that is neither MIUI nor OPPO, an empty "ext" leaves the result null.
        if (TextUtils.isEmpty(ext)) {
            // Without a plain "ext" extra the payload sits in the vendor channel's own extras
            if (RomUtils.isMiuiRom()) {
                val xiaomiMessage = getXiaomiMessage(extras)
                offlineMessage = getOfflineMessageBeanFromContainer(xiaomiMessage)
            } else if (RomUtils.isOppoRom()) {
                val oppoMessage = getOppoMessage(extras)
                offlineMessage = getOfflineMessageBean(oppoMessage)
            }
        } else {
            offlineMessage = getOfflineMessageBeanFromContainer(ext)
        }
        return offlineMessage
    }

    private fun getXiaomiMessage(bundle: Bundle): String? {
        val serializable = bundle.getSerializable("key_message") as MiPushMessage?
        if (serializable == null || serializable.extra == null) {
            return null
        }
        // Only the "ext" key of the MiPushMessage extra map is used, and its JSON has the same
        // container shape as the plain "ext" extra.
        if (serializable.extra.get("ext") != null) {
            val extra: Map<String, String> = serializable.extra
            return extra.get("ext").toString()
        }
        return null
    }

    private fun getOppoMessage(bundle: Bundle): String? {
        val keys = bundle.keySet()
        if (keys != null) {
            for (key in keys) {
                val result = bundle[key]
                // If the value under "entity" is null, Kotlin's toString turns it into the text
                // "null", which Gson reads as a null bean.
                if (TextUtils.equals("entity", key)) {
                    return result.toString()
                }
            }
        }
        return null
    }

    private fun getOfflineMessageBeanFromContainer(ext: String?): OfflineMessageBean? {
        if (TextUtils.isEmpty(ext)) {
            return null
        }
        var containerBean: OfflineMessageContainerBean? = null
        try {
            // Gson leaves a field null when the JSON does not contain it, so a missing entity also
            // gives null.
            containerBean = Gson().fromJson(ext, OfflineMessageContainerBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return containerBean?.entity
    }

    /**
     * The OPPO payload is the bean itself, not wrapped in a container, so it is parsed directly.
     */
    private fun getOfflineMessageBean(ext: String?): OfflineMessageBean? {
        var offlineMessageBean: OfflineMessageBean? = null
        if (!TextUtils.isEmpty(ext)) {
            // A parse error here is logged and leaves the result null.
            try {
                offlineMessageBean = Gson().fromJson(ext, OfflineMessageBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return offlineMessageBean
    }
}
