package com.ellenia.wp.argus.android.handler

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.logger.LogRecord
import com.ellenia.wp.argus.android.schedule.AbstractFixedDelayPoller
import com.ellenia.wp.argus.android.utilities.DeleteFiles
import glog.android.Glog

/**
 * A handler that writes encoded records through a [Glog] file writer.
 * @property context A reference to Android's [android.os.Context].
 * @property enabled Whether the scheduler may be started by this handler.
 */
internal abstract class FileLogHandler<T>(
    private val context: Context,
    protoName: String,
    private val enabled: Boolean,
    formatter: Formatter<T>,
    libraryLoader: Argus.LibraryLoader
) : LogHandler<T>(formatter) {

    protected val fileWriter: Glog? by lazy {
        // Runs once, on the first read of fileWriter, before the writer is created.
        DeleteFiles.deleteFile(context)
        @Suppress("TooGenericExceptionCaught")
        try {
            // Native libraries are loaded through libraryLoader, which is called with each name
            // Glog asks for.
            Glog.a(
                if (Argus.configuration.debug)
                    Glog.InternalLogLevel.InternalLogLevelDebug
                else Glog.InternalLogLevel.InternalLogLevelInfo,
                object : Glog.b {
                    override fun a(libraryName: String) {
                        libraryLoader.loadLibrary(libraryName)
                    }
                }
            )
        } catch (throwable: Throwable) {
            // Any Throwable, including a native load failure, ends up here. The lazy value then
            // stays null, so there is no retry and both publish and start do nothing from then on.
            Argus.onGlogInitError()
            throwable.printStackTrace()
            return@lazy null
        }
        // createWriter may also return null, which has the same effect.
        createWriter(context, protoName)
    }
    private var scheduler: AbstractFixedDelayPoller? = null

    /**
     * Start the fixed delay poller scheduler defined by [AbstractFixedDelayPoller].
     * It is started only if the handler is enabled and the file writer is available.
     */
    fun start() {
        // Reading fileWriter here may be what first initializes it.
        if (enabled && fileWriter != null) {
            scheduler = createPoller(context, fileWriter!!, formatter).also { scheduler -> scheduler.start() }
        }
    }

    override fun publish(record: LogRecord) {
        val uploadBytes: ByteArray
        // The first publish can trigger initialization too.
        if (fileWriter == null) {
            return
        }
        try {
            // A record that encodes to null is skipped without writing anything.
            uploadBytes = formatter.encode(record) ?: return
            fileWriter!!.a(uploadBytes)
        } catch (e: Exception) {
            // Encode and write errors are logged, not thrown, so the caller never sees them.
            Argus.internalLogger().error("encode record error", e)
        }
    }

    protected abstract fun createWriter(
        context: Context,
        protoName: String
    ): Glog?

    protected abstract fun createPoller(
        context: Context,
        fileWriter: Glog,
        protoBufEncoder: Formatter<T>
    ): AbstractFixedDelayPoller
}
