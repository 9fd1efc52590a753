/*
 * Holds a table of online logging settings: upload period, upload size, log expiry, log level,
 * minimum log file size and HTTP body tracking. Each setting is a typed Property kept in an
 * observable delegate whose starting value is read from an OnlineConfig storage. Any real change
 * goes to every handler registered for that property's class. The first handler for each class
 * writes the value back to storage. Values arrive through the typed setters or through
 * loadFromHeaders. The companion must run setup before singleton() is used.
 */
package com.ellenia.wp.argus.android.online

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Level
import com.wp.apm.evilMethod.trace.MethodTracer
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * The constructor is private, so an instance is only created by the companion's setup, which
 * passes in the storage from OnlineStorage.
 */
class OnlineConfigTable private constructor(private val storage: OnlineConfig) {

    /**
     * Maps each Property class to its handlers, which run in the order they were added. It is a
     * ConcurrentHashMap so registering from several threads does not corrupt the map itself.
     */
    private val propertyChangedListenersLazy = lazy {
        ConcurrentHashMap<Class<out Property>, MutableList<PropertyHandler<out Property>>>()
    }

    @PublishedApi
    internal val propertyChangedListeners by propertyChangedListenersLazy

    /**
     * Each delegate starts with the value currently in storage. Declared properties and init
     * blocks run in source order, so all six delegates exist before init registers the storage
     * writers. Delegates.observable does not fire for the starting value, so creating the table
     * writes nothing back.
     */
    private val uploadPeriodSecsProperty = createObserver<PropertyUploadPeriodSecs>(PropertyUploadPeriodSecs(storage.uploadPeriodSeconds))
    private var propertyUploadPeriodSecs by uploadPeriodSecsProperty

    private val uploadLogBytesProperty = createObserver<PropertyUploadLogBytes>(PropertyUploadLogBytes(storage.uploadLogBytes))
    private var propertyUploadLogBytes by uploadLogBytesProperty

    private val logExpireSecsProperty = createObserver<PropertyLogExpireSecs>(PropertyLogExpireSecs(storage.logExpireSeconds))
    private var propertyLogExpireSecs by logExpireSecsProperty

    private val logLevelProperty = createObserver<PropertyLogLevel>(PropertyLogLevel(storage.logLevel))
    private var propertyLogLevel by logLevelProperty

    private val logFileMinSizeProperty = createObserver<PropertyLogFileMinSize>(PropertyLogFileMinSize(storage.logFileMinimumSize))
    private var propertyLogFileMinSize by logFileMinSizeProperty

    private val trackHttpBodyProperty = createObserver<PropertyTrackHttpBody>(PropertyTrackHttpBody(storage.trackHttpBody))
    private var propertyTrackHttpBody by trackHttpBodyProperty

    /** Runs onListen with each new value of the property class P. */
    inline fun <reified P : Property> addOnPropertyChangedListener(crossinline onListen: (P) -> Unit) {
        // On a ConcurrentHashMap, Kotlin's getOrPut does not replace a list that is already
        // stored, so two callers adding the first handler for the same class share one list. The
        // default list may still be built and thrown away.
        propertyChangedListeners.getOrPut(P::class.java) { ArrayList() }
            .add(object : PropertyHandler<Property> {
                // The handler is typed for any Property and casts back to P. This is sound because
                // handlers are only looked up by the class that P::class.java gave.
                override fun onChanged(newValue: Property) = onListen(newValue as P)
            })
    }

    // Observable delegate that notifies the listeners registered for the property's class on change
    private fun <P : Property> createObserver(initial: P): ReadWriteProperty<Any?, P> {
        MethodTracer.enter(4480798, "com.ellenia.wp.argus.android.online.OnlineConfigTable.createObserver")
        // The callback runs after the new value is stored. The lookup key is the runtime class of
        // the starting value, so a PropertyLogLevel delegate notifies handlers that were
        // registered under PropertyLogLevel::class.java.
        val observer = Delegates.observable(initial) { _, oldValue, newValue ->
            maybeInvokeListeners(initial::class.java, oldValue, newValue)
        }
        MethodTracer.exit(4480798, "com.ellenia.wp.argus.android.online.OnlineConfigTable.createObserver (Lcom.ellenia.wp.argus.android.online.Property;)Lkotlin.properties.ReadWriteProperty;")
        return observer
    }

    private fun <T : Property> maybeInvokeListeners(
        clazz: Class<out T>,
        oldValue: T,
        newValue: T
    ) {
        MethodTracer.enter(4781341, "com.ellenia.wp.argus.android.online.OnlineConfigTable.maybeInvokeListeners")
        // Equality here uses the Property's equals, so writing an equal value notifies no one.
        if (oldValue != newValue) {
            val handlers = propertyChangedListeners[clazz]
            if (handlers != null) {
                for (handler in handlers) {
                    @Suppress("UNCHECKED_CAST")
                    (handler as? PropertyHandler<T>)?.onChanged(newValue)
                }
            }
        }
        MethodTracer.exit(4781341, "com.ellenia.wp.argus.android.online.OnlineConfigTable.maybeInvokeListeners (Ljava.lang.Class;Lcom.ellenia.wp.argus.android.online.Property;Lcom.ellenia.wp.argus.android.online.Property;)V")
    }

    // Writes every changed property back to the storage
    init {
        // These storage writers are added at construction, before any outside listener can exist.
        // They therefore always run first, and storage is already updated when later listeners see
        // the new value.
        propertyChangedListeners
            .getOrPut(PropertyUploadPeriodSecs::class.java) { ArrayList() }
            .add(object : PropertyHandler<Property> {
                override fun onChanged(newValue: Property) {
                    storage.uploadPeriodSeconds = (newValue as PropertyUploadPeriodSecs).value
                }
            })

        propertyChangedListeners
            .getOrPut(PropertyUploadLogBytes::class.java) { ArrayList() }
            .add(object : PropertyHandler<Property> {
                override fun onChanged(newValue: Property) {
                    storage.uploadLogBytes = (newValue as PropertyUploadLogBytes).value
                }
            })

        propertyChangedListeners
            .getOrPut(PropertyLogExpireSecs::class.java) { ArrayList() }
            .add(object : PropertyHandler<Property> {
                override fun onChanged(newValue: Property) {
                    storage.logExpireSeconds = (newValue as PropertyLogExpireSecs).value
                }
            })

        propertyChangedListeners
            .getOrPut(PropertyLogLevel::class.java) { ArrayList() }
            .add(object : PropertyHandler<Property> {
                override fun onChanged(newValue: Property) {
                    storage.logLevel = (newValue as PropertyLogLevel).value
                }
            })

        propertyChangedListeners
            .getOrPut(PropertyLogFileMinSize::class.java) { ArrayList() }
            .add(object : PropertyHandler<Property> {
                override fun onChanged(newValue: Property) {
                    storage.logFileMinimumSize = (newValue as PropertyLogFileMinSize).value
                }
            })

        propertyChangedListeners
            .getOrPut(PropertyTrackHttpBody::class.java) { ArrayList() }
            .add(object : PropertyHandler<Property> {
                override fun onChanged(newValue: Property) {
                    storage.trackHttpBody = (newValue as PropertyTrackHttpBody).value
                }
            })
    }

    var uploadPeriodSeconds: Int
        get() {
            MethodTracer.enter(4786755, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getUploadPeriodSeconds")
            val seconds = propertyUploadPeriodSecs.value
            MethodTracer.exit(4786755, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getUploadPeriodSeconds ()I")
            return seconds
        }
        set(value) {
            MethodTracer.enter(143890066, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setUploadPeriodSeconds")
            // Compares the raw Int before wrapping, so no new Property is built when the value is
            // unchanged. The delegate's own equality check would suppress the notification anyway.
            if (value != propertyUploadPeriodSecs.value) {
                propertyUploadPeriodSecs = PropertyUploadPeriodSecs(value)
            }
            MethodTracer.exit(143890066, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setUploadPeriodSeconds (I)V")
        }

    var uploadLogBytes: Int
        get() {
            MethodTracer.enter(1229997255, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getUploadLogBytes")
            val bytes = propertyUploadLogBytes.value
            MethodTracer.exit(1229997255, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getUploadLogBytes ()I")
            return bytes
        }
        set(value) {
            MethodTracer.enter(4478463, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setUploadLogBytes")
            if (value != propertyUploadLogBytes.value) {
                propertyUploadLogBytes = PropertyUploadLogBytes(value)
            }
            MethodTracer.exit(4478463, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setUploadLogBytes (I)V")
        }

    var logExpireSeconds: Int
        get() {
            MethodTracer.enter(4461761, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getLogExpireSeconds")
            val seconds = propertyLogExpireSecs.value
            MethodTracer.exit(4461761, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getLogExpireSeconds ()I")
            return seconds
        }
        set(value) {
            MethodTracer.enter(1728266285, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setLogExpireSeconds")
            // Same pattern as the other setters: only a different value replaces the Property and
            // triggers the handlers, including the storage writer.
            if (value != propertyLogExpireSecs.value) {
                propertyLogExpireSecs = PropertyLogExpireSecs(value)
            }
            MethodTracer.exit(1728266285, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setLogExpireSeconds (I)V")
        }

    var logLevel: Level
        get() {
            MethodTracer.enter(4828509, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getLogLevel")
            val level = propertyLogLevel.value
            MethodTracer.exit(4828509, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getLogLevel ()Lcom.ellenia.wp.argus.android.logger.Level;")
            return level
        }
        set(value) {
            MethodTracer.enter(4498581, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setLogLevel")
            // Level values are compared with !=, so assigning the current level sends no
            // notification.
            if (value != propertyLogLevel.value) {
                propertyLogLevel = PropertyLogLevel(value)
            }
            MethodTracer.exit(4498581, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setLogLevel (Lcom.ellenia.wp.argus.android.logger.Level;)V")
        }

    var logFileMinimumSize: Int
        get() {
            MethodTracer.enter(4793441, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getLogFileMinimumSize")
            val size = propertyLogFileMinSize.value
            MethodTracer.exit(4793441, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getLogFileMinimumSize ()I")
            return size
        }
        set(value) {
            MethodTracer.enter(4785832, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setLogFileMinimumSize")
            if (value != propertyLogFileMinSize.value) {
                propertyLogFileMinSize = PropertyLogFileMinSize(value)
            }
            MethodTracer.exit(4785832, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setLogFileMinimumSize (I)V")
        }

    var trackHttpBody: Boolean
        get() {
            MethodTracer.enter(4450664, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getTrackHttpBody")
            val track = propertyTrackHttpBody.value
            MethodTracer.exit(4450664, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getTrackHttpBody ()Z")
            return track
        }
        set(value) {
            MethodTracer.enter(4524191, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setTrackHttpBody")
            // A real change here reaches the storage writer and then any listeners added through
            // addOnPropertyChangedListener.
            if (value != propertyTrackHttpBody.value) {
                propertyTrackHttpBody = PropertyTrackHttpBody(value)
            }
            MethodTracer.exit(4524191, "com.ellenia.wp.argus.android.online.OnlineConfigTable.setTrackHttpBody (Z)V")
        }

    /**
     * 从响应头读取配置。
     *
     * 注意: 响应头的单位与属性的单位[propertyUploadLogBytes]及[PropertyLogFileMinSize]不同。
     * 响应头是以 KB 为单位，因此需要将配置转为以 B 为单位
     */
    fun loadFromHeaders(headers: Map<String, String>) {
        MethodTracer.enter(4824800, "com.ellenia.wp.argus.android.online.OnlineConfigTable.loadFromHeaders")
        // Each header is applied through its setter as soon as it is read. Listeners may therefore
        // see a partly updated table while later headers are still being applied. Missing keys
        // leave the current value untouched, and keys must match exactly as the map stores them.
        headers.getIntValueSafely("online-log-upload-time") { uploadPeriodSeconds = it }
        // Converts kilobytes to bytes, so a value of 200 gives 204800. The multiplication is plain
        // Int arithmetic with no range check, and inputs above 2097151 go past Int.MAX_VALUE.
        headers.getIntValueSafely("online-log-upload-size") { uploadLogBytes = it * 1024 }
        headers.getIntValueSafely("online-log-valid-time") { logExpireSeconds = it }
        // The header carries a numeric level code, which OnlinePbFormatter maps to a Level before
        // it is assigned.
        headers.getIntValueSafely("online-log-level") { logLevel = OnlinePbFormatter.onlinePbLevelToLevel(it) }
        // Uses the same KB-to-bytes conversion as the upload size: a value of 64 becomes 65536.
        headers.getIntValueSafely("online-log-upload-size-limit") { logFileMinimumSize = it * 1024 }
        headers.getBooleanValueSafely("online-log-response-open") { trackHttpBody = it }
        MethodTracer.exit(4824800, "com.ellenia.wp.argus.android.online.OnlineConfigTable.loadFromHeaders (Ljava.util.Map;)V")
    }

    private fun Map<String, String>.getIntValueSafely(
        headerKey: String,
        block: (Int) -> Unit
    ) {
        MethodTracer.enter(4491422, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getIntValueSafely")
        // If the key is absent, block is never called.
        val valueString = this[headerKey]
        if (valueString != null) {
            val value = try {
                // Non-numeric text, for example "abc", throws NumberFormatException. The error is
                // logged and yields null, so that header is skipped and loadFromHeaders carries on
                // with the rest.
                valueString.toInt()
            } catch (e: NumberFormatException) {
                Argus.getLogger().log("number format error", e)
                null
            }
            if (value != null) {
                block(value)
            }
        }
        MethodTracer.exit(4491422, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getIntValueSafely (Ljava.util.Map;Ljava.lang.String;Lkotlin.jvm.functions.Function1;)V")
    }

    private fun Map<String, String>.getBooleanValueSafely(
        headerKey: String,
        block: (Boolean) -> Unit
    ): Unit? {
        MethodTracer.enter(573426593, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getBooleanValueSafely")
        // String.toBoolean returns true only for "true" in any letter case. A present header with
        // "1" or "yes" sets trackHttpBody to false. The result is null when the key is absent, and
        // loadFromHeaders ignores it.
        val result = this[headerKey]?.let { block(it.toBoolean()) }
        MethodTracer.exit(573426593, "com.ellenia.wp.argus.android.online.OnlineConfigTable.getBooleanValueSafely (Ljava.util.Map;Ljava.lang.String;Lkotlin.jvm.functions.Function1;)Lkotlin.Unit;")
        return result
    }

    companion object {
        /**
         * Volatile so that an instance written by setup on one thread is visible to singleton on
         * another.
         */
        @Volatile
        private var instance: OnlineConfigTable? = null

        /**
         * Volatile flag read by singleton. It is set only after instance is assigned, so any
         * thread that sees true also sees the table.
         */
        @Volatile
        var prepared = false
            get() {
                MethodTracer.enter(1285947827, "com.ellenia.wp.argus.android.online.OnlineConfigTable\$Companion.getPrepared")
                val value = field
                MethodTracer.exit(1285947827, "com.ellenia.wp.argus.android.online.OnlineConfigTable\$Companion.getPrepared ()Z")
                return value
            }
            set(value) {
                MethodTracer.enter(94870281, "com.ellenia.wp.argus.android.online.OnlineConfigTable\$Companion.setPrepared")
                field = value
                MethodTracer.exit(94870281, "com.ellenia.wp.argus.android.online.OnlineConfigTable\$Companion.setPrepared (Z)V")
            }

        fun setup(context: Context) {
            MethodTracer.enter(4782006, "com.ellenia.wp.argus.android.online.OnlineConfigTable\$Companion.setup")
            // Storage must be registered before getImpl is called. The table reads its starting
            // values from it during construction.
            OnlineStorage.registerImpl(context)
            // Calling setup again replaces the table. Listeners registered on the old instance are
            // not carried over.
            instance = OnlineConfigTable(OnlineStorage.getImpl())
            prepared = true
            MethodTracer.exit(4782006, "com.ellenia.wp.argus.android.online.OnlineConfigTable\$Companion.setup (Landroid.content.Context;)V")
        }

        /**
         * Throws IllegalStateException until setup has finished. The tracer exit is called before
         * the throw so every enter still has a matching exit.
         */
        fun singleton(): OnlineConfigTable {
            MethodTracer.enter(4614774, "com.ellenia.wp.argus.android.online.OnlineConfigTable\$Companion.singleton")
            if (!prepared) {
                MethodTracer.exit(4614774, "com.ellenia.wp.argus.android.online.OnlineConfigTable\$Companion.singleton ()Lcom.ellenia.wp.argus.android.online.OnlineConfigTable;")
                throw IllegalStateException("OnlineConfigTable not prepared, should wait until Argus.initialize done")
            }
            // Non-null here because setup assigns instance before it sets prepared to true.
            val table = instance!!
            MethodTracer.exit(4614774, "com.ellenia.wp.argus.android.online.OnlineConfigTable\$Companion.singleton ()Lcom.ellenia.wp.argus.android.online.OnlineConfigTable;")
            return table
        }
    }
}
