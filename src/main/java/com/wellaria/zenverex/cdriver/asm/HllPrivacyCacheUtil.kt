/*
 * Caches the results of calls in the privacy key-value store under a key, as "<millis>|<value>",
 * and returns the cached value while it is younger than a caller-given limit. getString stores the
 * value's toString and, while the app is in the background, serves the cache at any age. getData
 * stores the value as Gson JSON, rebuilds it with the caller's parse function, and loads again if
 * parsing throws. In the foreground, missing, malformed, empty-stamped, expired or future-dated
 * entries lead to a fresh data() call stored with the current time.
 */
package com.wellaria.zenverex.cdriver.asm

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.driver.common.utils.log.LogUtils

class HllPrivacyCacheUtil {
    companion object {
        const val TAG = "HllPrivacyCacheUtil"

        /**
         * Both functions take this JVM name, so Java callers see two getOrLoad overloads told
         * apart by their parameter lists.
         */
        @JvmName("getOrLoad")
        fun <T> getString(key: String, limit: Long, data: () -> T): T {
            val cacheValue: String? = PrivacyMMKVUtils.getStringValue(key)
            val currentTimeMillis = System.currentTimeMillis()

            if (TextUtils.isEmpty(cacheValue)) {
                return data().apply {
                    // A null result is not stored, so the next call loads again.
                    if (this != null) PrivacyMMKVUtils.setStringValue(
                        key,
                        "${System.currentTimeMillis()}|${this}"
                    )
                }
            } else {
                // Only the first "|" separates the timestamp, so the value may itself contain "|".
                val array = cacheValue?.split("|", limit = 2)
                // An entry without a "|" is treated as unreadable and replaced by a fresh load.
                if (array == null || array.size != 2) {
                    return data().apply {
                        if (this != null) PrivacyMMKVUtils.setStringValue(
                            key,
                            "${System.currentTimeMillis()}|${this}"
                        )
                    }
                }

                // A stamp that is not a number becomes 0, which the expiry test below treats as
                // expired.
                val timeStamp = array[0].toLongOrNull() ?: 0L
                val cache = array[1]

                return if (TextUtils.isEmpty(array[0])) {
                    data().apply {
                        if (this != null) PrivacyMMKVUtils.setStringValue(
                            key,
                            "${System.currentTimeMillis()}|${this}"
                        )
                    }
                } else if (!ApplicationLifecycle.getInstance().isForeground()) {
                    // 后台时直接返回缓存
                    cache as T
                } else if ((timeStamp == 0L) || (timeStamp > currentTimeMillis) || (currentTimeMillis - timeStamp >= limit)) {
                    // Example with limit 60000: for an entry stored at 1000, a call at 30000 sees
                    // an age of 29000 and returns the cache, while a call at 61000 sees 60000 >=
                    // limit and reloads; a stamp later than now also reloads.
                    data().apply {
                        if (this != null) PrivacyMMKVUtils.setStringValue(
                            key,
                            "${System.currentTimeMillis()}|${this}"
                        )
                    }
                } else {
                    Log.d(TAG, "调用敏感API太频繁了,key = $key, limit = $limit")
                    // The stored text is cast to T as it is; nothing is parsed on this path.
                    return cache as T
                }
            }
        }

        /**
         * 针对那些返回值不是基本数据类型的，Gson的序列化与反序列化
         *
         * @param key             key
         * @param limit           限制
         * @param data            返回值类型T
         * @param save            序列化的方法
         * @param parse           反序列化的方法
         * @return T
         */
        @JvmName("getOrLoad")
        fun <T> getData(
            key: String,
            limit: Long,
            data: () -> T,
            save: (T) -> Unit,
            parse: (String) -> T
        ): T {
            // A new Gson is built on each call; here it only serializes values for storage, and
            // reading back is left to parse.
            val gson = Gson().newBuilder()
                .registerTypeAdapter(CharSequence::class.java, CharSequenceDeserializer())
                .registerTypeHierarchyAdapter(
                    ByteArray::class.java,
                    ByteArrayToBase64TypeAdapter()
                )
                .create()
            val cacheValue: String? = PrivacyMMKVUtils.getStringValue(key)
            val currentTimeMillis = System.currentTimeMillis()

            if (TextUtils.isEmpty(cacheValue)) {
                return data().apply {
                    // Unlike getString, the value is stored even when null, through Gson's toJson.
                    PrivacyMMKVUtils.setStringValue(
                        key,
                        "${System.currentTimeMillis()}|${gson.toJson(this)}"
                    )
                }
            } else {
                val array = cacheValue?.split("|", limit = 2)
                if (array == null || array.size != 2) {
                    return data().apply {
                        PrivacyMMKVUtils.setStringValue(
                            key,
                            "${System.currentTimeMillis()}|${gson.toJson(this)}"
                        )
                    }
                }
                // As in getString, a non-numeric stamp becomes 0 and counts as expired, but there
                // is no background shortcut here.
                val timeStamp = array[0].toLongOrNull() ?: 0L
                val cache = array[1]

                return if (TextUtils.isEmpty(array[0])) {
                    data().apply {
                        PrivacyMMKVUtils.setStringValue(
                            key,
                            "${System.currentTimeMillis()}|${gson.toJson(this)}"
                        )
                    }
                } else if ((timeStamp == 0L) || (timeStamp > currentTimeMillis) || (currentTimeMillis - timeStamp >= limit)) {
                    data().apply {
                        PrivacyMMKVUtils.setStringValue(
                            key,
                            "${System.currentTimeMillis()}|${gson.toJson(this)}"
                        )
                    }
                } else {
                    Log.d(TAG, "getData太频繁了 key = $key, limit = $limit")
                    try {
                        // A fresh entry is rebuilt by the caller's parse from the stored JSON
                        // text.
                        parse.invoke(cache)
                    } catch (e: Exception) {
                        //反序列化过程中出现异常
                        LogUtils.offlineLogger().error("other", android.util.Log.getStackTraceString(e))
                        // If parse throws, the error is logged and a fresh load replaces the
                        // entry.
                        data().apply {
                            PrivacyMMKVUtils.setStringValue(
                                key,
                                "${System.currentTimeMillis()}|${gson.toJson(this)}"
                            )
                        }
                    }
                }
            }
        }
    }
}
