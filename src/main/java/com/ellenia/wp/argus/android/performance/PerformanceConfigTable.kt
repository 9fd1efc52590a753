/*
 * Holds four performance settings in memory, seeds each from an IPerformanceStorage, and writes
 * every later change back to that storage. Each setting is wrapped in a PerformanceBase subclass
 * held by an observable delegate. Assigning a different wrapper notifies the listeners registered
 * under that wrapper's class, and the init block registers one listener per setting that persists
 * the new value. setup must finish before singleton is called. loadFromHeaders parses integer
 * headers and sends them through the same setters.
 */
package com.ellenia.wp.argus.android.performance

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

class PerformanceConfigTable private constructor(
    private val storage: IPerformanceStorage
) {

    //<editor-fold desc="performance config">
    private var propertyPerformanceConfig: PropertyPerformanceConfig by createObserver(PropertyPerformanceConfig(storage.performanceConfig))

    private var propertyUploadPeriodSecs: PropertyUploadPeriodSecs by createObserver(PropertyUploadPeriodSecs(storage.uploadPeriodSeconds))

    private var propertyLogExpireSecs: PropertyLogExpireSecs by createObserver(PropertyLogExpireSecs(storage.logExpireSeconds))

    private var propertyLogUploadLength: PropertyLogUploadLength by createObserver(PropertyLogUploadLength(storage.uploadLength))
    //</editor-fold>

    @PublishedApi
    internal val propertyChangedListeners: ConcurrentHashMap<Class<out PerformanceBase>, MutableList<PropertyConsumer<out PerformanceBase>>>
            by lazy { ConcurrentHashMap() }

    /**
     * Delegates.observable does not call its callback for the initial value, so seeding from
     * storage does not write back. Only later assignments reach these listeners.
     */
    init {
        addOnPropertyChangedListener<PropertyPerformanceConfig> {
            storage.performanceConfig = it.value
        }

        addOnPropertyChangedListener<PropertyUploadPeriodSecs> {
            storage.uploadPeriodSeconds = it.value
        }

        addOnPropertyChangedListener<PropertyLogExpireSecs> {
            storage.logExpireSeconds = it.value
        }

        addOnPropertyChangedListener<PropertyLogUploadLength> {
            storage.uploadLength = it.value
        }
    }

    companion object {
        @Volatile
        private var instance: PerformanceConfigTable? = null

        @Volatile
        var prepared: Boolean = false

        fun setup(
            context: Context
        ) {
            PerformanceStorage.registerImpl(context)

            instance = PerformanceConfigTable(
                PerformanceStorage.impl
            )

            // instance is written before prepared, and both are volatile, so a thread that sees
            // prepared as true also sees the instance.
            prepared = true
        }

        fun singleton(): PerformanceConfigTable {
            // Throws on every call until setup has run.
            if (!prepared) {
                throw IllegalStateException("PerformanceConfigTable not prepared, should wait until Argus.initialize done")
            }
            return instance!!
        }
    }

    //<editor-fold desc="PerformanceConfigTable">
    var performanceConfig: String?
        get() = propertyPerformanceConfig.value
        set(status) {
            // Equal values return early, so no new wrapper is built and storage is not rewritten.
            if (status == propertyPerformanceConfig.value) {
                return
            }
            propertyPerformanceConfig = PropertyPerformanceConfig(status)
        }

    var uploadPeriodSeconds: Int
        get() = propertyUploadPeriodSecs.value
        set(time) {
            if (time == propertyUploadPeriodSecs.value) {
                return
            }
            propertyUploadPeriodSecs = PropertyUploadPeriodSecs(time)
        }

    var logExpireSeconds: Int
        get() = propertyLogExpireSecs.value
        set(length) {
            if (length == propertyLogExpireSecs.value) {
                return
            }
            propertyLogExpireSecs = PropertyLogExpireSecs(length)
        }

    var uploadLength: Int
        get() = propertyLogUploadLength.value
        set(length) {
            if (length == propertyLogUploadLength.value) {
                return
            }
            propertyLogUploadLength = PropertyLogUploadLength(length)
        }

    /**
     * load config values from response headers
     *
     * @param headers response headers
     */
    fun loadFromHeaders(headers: Map<String, String>) {
        with(headers) {
            // For example, "60" sets uploadPeriodSeconds to 60 and writes 60 to storage. "abc" is
            // logged and leaves the value unchanged, and a missing key is skipped.
            getIntValueSafely("monitor-metric-upload-time") { uploadPeriodSeconds = it }
            getIntValueSafely("monitor-metric-valid-time") { logExpireSeconds = it }
            getIntValueSafely("monitor-metric-upload-length") { uploadLength = it }
        }
    }

    private fun Map<String, String>.getIntValueSafely(key: String, onValid: (Int) -> Unit) {
        val toIntQuietly: String.() -> Int? = {
            try {
                Integer.parseInt(this)
            } catch (e: NumberFormatException) {
                Argus.getLogger().error("number format error", e)
                null
            }
        }

        // Null from a missing key or a failed parse stops the chain, so onValid runs only with a
        // parsed Int.
        this[key]?.toIntQuietly()?.let {
            onValid(it)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Property Change">
    private fun <P : PerformanceBase> createObserver(initPerformance: P): ReadWriteProperty<Any?, P> = run {
        // The key comes from initPerformance, not from new, so it stays fixed for the life of the
        // property.
        Delegates.observable(initPerformance) { _, old, new ->
            maybeInvokeListeners(initPerformance::class.java, old, new)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : PerformanceBase> maybeInvokeListeners(
        clazz: Class<out T>,
        old: T,
        new: T
    ) {
        // This comparison uses the wrapper's equals, so an assignment that counts as equal
        // notifies no one.
        if (old == new) return
        // Because of erasure, the cast to PropertyConsumer<T> does not check T at runtime.
        // Consumers are matched only by the class key.
        propertyChangedListeners[clazz]?.forEach { (it as? PropertyConsumer<T>)?.onChanged(new) }
    }

    @Suppress("UNCHECKED_CAST")
    internal inline fun <reified P : PerformanceBase> addOnPropertyChangedListener(
        crossinline onListen: (P) -> Unit
    ): Unit = run {
        // Consumers for the same class are kept in registration order, and each one is called on
        // every change.
        propertyChangedListeners.getOrPut(P::class.java) { mutableListOf() }
            .add(object : PropertyConsumer<PerformanceBase> {
                // The cast to P succeeds because values are dispatched only to consumers stored
                // under their own class key.
                override fun onChanged(newValue: PerformanceBase) = onListen(newValue as P)
            })
    }
    //</editor-fold>
}
