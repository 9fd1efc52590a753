/*
 * Holds one log entry from creation to the handlers. The short constructors stamp the thread,
 * process and time from the companion's helpers. Logger.log sets sequenceNum before it hands the
 * record to each handler, and getExtra reads the optional key-value data. Because sequenceNum is
 * declared in the class body, the data-class equals, hashCode and copy ignore it.
 */
package com.ellenia.wp.argus.android.logger

import android.os.Looper
import android.os.Process
import androidx.collection.ArrayMap
import com.ellenia.wp.foundation.FoundationSdk
import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * A value class for each log record.
 */
data class LogRecord(
  val level: Level,
  val tag: String,
  val message: String,
  val threadId: Long,
  val processId: Int,
  val millis: Long,
  private val extras: ArrayMap<String, Any?>?
) {

  init {
    MethodTracer.enter(85103675, "com.ellenia.wp.argus.android.logger.LogRecord.<init>")
    MethodTracer.exit(85103675, "com.ellenia.wp.argus.android.logger.LogRecord.<init> (Lcom.ellenia.wp.argus.android.logger.Level;Ljava.lang.String;Ljava.lang.String;JIJLandroidx.collection.ArrayMap;)V")
  }

  /**
   * Stamps the calling thread, the cached process id and the clock reading taken at construction.
   * Logger.log uses this form when extras are null or empty.
   */
  constructor(level: Level, tag: String, message: String) :
      this(level, tag, message, currentThreadId(), pid, LogRecord.millis, null) {
    MethodTracer.enter(2014655947, "com.ellenia.wp.argus.android.logger.LogRecord.<init>")
    MethodTracer.exit(2014655947, "com.ellenia.wp.argus.android.logger.LogRecord.<init> (Lcom.ellenia.wp.argus.android.logger.Level;Ljava.lang.String;Ljava.lang.String;)V")
  }

  constructor(level: Level, tag: String, message: String, extras: ArrayMap<String, Any?>) :
      this(level, tag, message, currentThreadId(), pid, LogRecord.millis, extras) {
    MethodTracer.enter(4586876, "com.ellenia.wp.argus.android.logger.LogRecord.<init>")
    MethodTracer.exit(4586876, "com.ellenia.wp.argus.android.logger.LogRecord.<init> (Lcom.ellenia.wp.argus.android.logger.Level;Ljava.lang.String;Ljava.lang.String;Landroidx.collection.ArrayMap;)V")
  }

  /**
   * A sequence number can be assigned to each log message, representing the log's sequence in
   * the Logger; defaults to 0.
   */
  var sequenceNum = 0

  /**
   * Falls back to default when there are no extras, the key is absent or the key maps to null. For
   * example, with extras {a=null}, getExtra("a", 5) gives 5.
   */
  fun getExtra(key: String, default: Any?): Any? {
    MethodTracer.enter(4778988, "com.ellenia.wp.argus.android.logger.LogRecord.getExtra")
    (extras?.get(key) ?: default).also {
      MethodTracer.exit(4778988, "com.ellenia.wp.argus.android.logger.LogRecord.getExtra (Ljava.lang.String;Ljava.lang.Object;)Ljava.lang.Object;")
      return it
    }
  }

  /**
   * Replaces the data-class string form. It leaves out level and tag and adds sequenceNum.
   */
  override fun toString(): String {
    MethodTracer.enter(4328338, "com.ellenia.wp.argus.android.logger.LogRecord.toString")
    "(message='$message', threadId=$threadId, processId=$processId, millis=$millis, extras=$extras, sequenceNum=$sequenceNum)".also {
      MethodTracer.exit(4328338, "com.ellenia.wp.argus.android.logger.LogRecord.toString ()Ljava.lang.String;")
      return it
    }
  }

  companion object {
    /**
     * Read once, when the companion is initialized, and then shared by all records.
     */
    private val pid = Process.myPid()

    init {
      MethodTracer.enter(4477144, "com.ellenia.wp.argus.android.logger.LogRecord.<clinit>")
      MethodTracer.exit(4477144, "com.ellenia.wp.argus.android.logger.LogRecord.<clinit> ()V")
    }

    /**
     * This is a getter, not a stored value, so each new record reads the clock again.
     */
    private val millis: Long
      get() = FoundationSdk.getScreenUtil().currentTimeMillis()
    /**
     * Compares thread identity with the main looper's thread instead of comparing ids.
     */
    private fun currentThreadId(): Long {
      //-1 represents that the main thread runs in Android.
      return if (Looper.getMainLooper().thread == Thread.currentThread()) -1 else Thread.currentThread().id
    }
  }
}
