/*
 * Keeps the offline log expiry value in memory and writes each change through to the wrapped
 * IOfflineStorage. The value is held in an observable delegate: assigning it calls
 * maybeInvokeListeners, which looks up listeners by property class, and the one registered in init
 * persists the new value to storage. Reads come from the in-memory value. The companion's setup
 * must run before singleton is called.
 */
package com.ellenia.wp.argus.android.offline

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

internal class OfflineConfigTable private constructor(private val offlineStorage: IOfflineStorage) :
    IOfflineStorage {

    /**
     * Starts from the value storage holds at construction; Delegates.observable does not notify
     * for this initial value, so nothing is written back to storage on startup.
     */
    private val propertyDelegate =
        createObserver(PropertyOfflineLogExpireSecs(offlineStorage.offlineLogExpireSeconds))

    /**
     * 离线日志过期时常（单位：秒）
     */
    private var propertyOfflineLogExpireSecs by propertyDelegate

    private val propertyChangedListeners: ConcurrentHashMap<
            Class<out OfflineProperty>, MutableList<OfflinePropertyListener<*>>> by lazy {
        ConcurrentHashMap()
    }

    init {
        propertyChangedListeners.getOrPut(PropertyOfflineLogExpireSecs::class.java) {
            mutableListOf()
        }.also {
            it.add(object : OfflinePropertyListener<PropertyOfflineLogExpireSecs> {

                override fun onChanged(newValue: PropertyOfflineLogExpireSecs) {
                    offlineStorage.offlineLogExpireSeconds = newValue.value
                }
            })
        }
    }

    override fun getOfflineLogExpireSeconds(): Int {
        return propertyOfflineLogExpireSecs.value
    }

    override fun setOfflineLogExpireSeconds(seconds: Int) {
        // An equal value returns early, so no new wrapper is assigned and no listener fires.
        if (seconds == propertyOfflineLogExpireSecs.value) {
            return
        }
        propertyOfflineLogExpireSecs = PropertyOfflineLogExpireSecs(seconds)
    }

    fun loadFromBody(body: Map<String, String>) {
        // A missing key leaves the value unchanged, and a non-numeric one is logged and skipped;
        // the assignment goes through setOfflineLogExpireSeconds.
        body.getIntValueSafely("supportOfflineDays") {
            offlineLogExpireSeconds = it
        }
    }

    private fun Map<String, String>.getIntValueSafely(key: String, block: (Int) -> Unit) {
        this[key]?.let {
            try {
                it.toInt()
            } catch (e: NumberFormatException) {
                Argus.getLogger().error("number format error", e)
                null
            }
        }?.run {
            block(this)
        }
    }

    /**
     * Listeners are keyed by the runtime class of initial, so that class must match the key used
     * in init.
     */
    private fun <P : OfflineProperty> createObserver(initial: P): ReadWriteProperty<Any?, P> =
        Delegates.observable(initial) { _, old, new ->
            maybeInvokeListeners(initial.javaClass, old, new)
        }

    private fun <T : OfflineProperty> maybeInvokeListeners(
        clazz: Class<T>,
        old: T,
        new: T
    ) {
        if (old == new) return
        propertyChangedListeners[clazz]?.forEach {
            (it as? OfflinePropertyListener<T>)?.onChanged(new)
        }
    }

    companion object {

        @Volatile
        var prepared = false

        @Volatile
        private var instance: OfflineConfigTable? = null

        /**
         * Storage is registered before the instance is built from it, and prepared is set last, so
         * singleton never sees prepared true with a null instance.
         */
        fun setup(context: Context) {
            OfflineStorage.registerImpl(context)
            instance = OfflineConfigTable(OfflineStorage.impl)
            prepared = true
        }

        fun singleton(): OfflineConfigTable {
            if (!prepared) error("OfflineConfigTable not prepared, should wait until Argus.initialize done")
            return instance!!
        }

    }
}
