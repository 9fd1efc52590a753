/*
 * A named logger that filters each message and hands one LogRecord to its own handlers and then to
 * each ancestor's. log checks enabled, level and filter only on the logger it is called on. It
 * then builds the record and walks the parent chain, stamping a per-logger sequence number before
 * publishing. Settings live in volatile fields and handlers in a copy-on-write list, so the
 * setters and log can be called from different threads.
 */
package com.ellenia.wp.argus.android.logger

import androidx.collection.ArrayMap
import com.ellenia.wp.argus.android.handler.LogHandler
import com.wp.apm.evilMethod.trace.MethodTracer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class Logger (
  private val name: String
){
  @Volatile
  private var parent: Logger? = null

  @Volatile
  private var enabled = true

  @Volatile
  private var filter: LogFilter? = null

  /**
   * Compared with each message's level in isLoggable. LogLevelListener calls setLevel when the
   * online property changes.
   */
  @Volatile
  private var level = Level.NONE


  /**
   * This list is copy-on-write, so getHandlers returns a snapshot. A handler added while log is
   * publishing is not seen by that call.
   */
  private val handlers = CopyOnWriteArrayList<LogHandler<*>>()

  /**
   * Each logger numbers records on its own, starting at 1, and only when it has handlers.
   */
  private val sequenceCounter = AtomicInteger(1)

  init {
    MethodTracer.enter(4791899, "com.ellenia.wp.argus.android.logger.Logger.<init>")
    MethodTracer.exit(4791899, "com.ellenia.wp.argus.android.logger.Logger.<init> (Ljava.lang.String;)V")
  }

  /**
   * Only stops messages logged on this logger. Records coming up from a child still reach its
   * handlers.
   */
  fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
  }

  fun setLevel(level: Level) {
    MethodTracer.enter(4485620, "com.ellenia.wp.argus.android.logger.Logger.setLevel")
    this.level = level
    MethodTracer.exit(4485620, "com.ellenia.wp.argus.android.logger.Logger.setLevel (Lcom.ellenia.wp.argus.android.logger.Level;)V")
  }

  fun setParent(parent: Logger?) {
    this.parent = parent
  }

  /**
   * Uses Level's ordering: a message passes when its level is not below the configured one.
   */
  private fun isLoggable(level: Level): Boolean {
    MethodTracer.enter(4765801, "com.ellenia.wp.argus.android.logger.Logger.isLoggable")
    (this.level <= level).also {
      MethodTracer.exit(4765801, "com.ellenia.wp.argus.android.logger.Logger.isLoggable (Lcom.ellenia.wp.argus.android.logger.Level;)Z")
      return it
    }
  }

  fun addHandler(handler: LogHandler<*>) {
    MethodTracer.enter(4585789, "com.ellenia.wp.argus.android.logger.Logger.addHandler")
    handlers.add(handler)
    MethodTracer.exit(4585789, "com.ellenia.wp.argus.android.logger.Logger.addHandler (Lcom.ellenia.wp.argus.android.handler.LogHandler;)V")
  }


  fun getHandlers(): Array<LogHandler<*>> {
    MethodTracer.enter(4594081, "com.ellenia.wp.argus.android.logger.Logger.getHandlers")
    val tmp = handlers.toTypedArray<LogHandler<*>>()
    MethodTracer.exit(4594081, "com.ellenia.wp.argus.android.logger.Logger.getHandlers ()[Lcom.ellenia.wp.argus.android.handler.LogHandler;")
    return tmp
  }

  /**
   * Exposed log methods.
   */
  fun log(
    level: Level,
    tag: String,
    message: String,
    extras: ArrayMap<String, Any?>? = null,
    type: LoggerManager.LoggerType? = null
  ) {
    MethodTracer.enter(4460284, "com.ellenia.wp.argus.android.logger.Logger.log")
    if (!enabled || !isLoggable(level)) {
      MethodTracer.exit(4460284, "com.ellenia.wp.argus.android.logger.Logger.log (Lcom.ellenia.wp.argus.android.logger.Level;Ljava.lang.String;Ljava.lang.String;Landroidx.collection.ArrayMap;Lcom.ellenia.wp.argus.android.logger.LoggerManager\$LoggerType;)V")
      return
    }
    // Reads the volatile field once, so the null check and the accept call see the same filter.
    val filter = filter
    if (filter != null && !filter.accept(tag, level)) {
      MethodTracer.exit(4460284, "com.ellenia.wp.argus.android.logger.Logger.log (Lcom.ellenia.wp.argus.android.logger.Level;Ljava.lang.String;Ljava.lang.String;Landroidx.collection.ArrayMap;Lcom.ellenia.wp.argus.android.logger.LoggerManager\$LoggerType;)V")
      return
    }
    // An empty extras map is treated like no extras.
    val record =
      if (extras == null || extras.isEmpty()) LogRecord(level, tag, message) else LogRecord(
        level,
        tag,
        message,
        extras
      )
    // With a type, the walk goes on only while each logger's name equals type.name, and the first
    // mismatch stops it even if an ancestor would match. For example, type A on logger "B" whose
    // parent is "A" publishes nothing. Without a type, every ancestor is visited.
    var logger: Logger? = this
    while (logger != null) {
      if (type == null || type.name == logger.name) {
        val handlers = logger.getHandlers()
        if (handlers.isNotEmpty()) {
          // The same record object goes to every logger in the chain, so each logger with handlers
          // overwrites sequenceNum. A handler that keeps the record sees the last number written.
          record.sequenceNum = logger.sequenceCounter.getAndIncrement()
        }
        for (handler in handlers) {
          handler.publish(record)
        }
        logger = logger.parent
      } else {
        break
      }
    }
    MethodTracer.exit(4460284, "com.ellenia.wp.argus.android.logger.Logger.log (Lcom.ellenia.wp.argus.android.logger.Level;Ljava.lang.String;Ljava.lang.String;Landroidx.collection.ArrayMap;Lcom.ellenia.wp.argus.android.logger.LoggerManager\$LoggerType;)V")
  }

  /** A line at the given level, as the app's log facades write it. */
  fun verbose(tag: String?, message: String?) = log(Level.VERBOSE, tag ?: "", message ?: "")

  /**
   * Like the other level shortcuts, a null tag or message becomes an empty string.
   */
  fun debug(tag: String?, message: String?) = log(Level.DEBUG, tag ?: "", message ?: "")

  fun info(tag: String?, message: String?) = log(Level.INFO, tag ?: "", message ?: "")

  fun warn(tag: String?, message: String?) = log(Level.WARN, tag ?: "", message ?: "")

  fun error(tag: String?, message: String?) = log(Level.ERROR, tag ?: "", message ?: "")

  /**
   * Same as [log].
   */
  fun log2Self(
    level: Level,
    tag: String,
    message: String,
    extras: ArrayMap<String, Any?>? = null,
    type: LoggerManager.LoggerType? = null
  ) {
    // Forwards every argument to log unchanged, including the walk up the parent chain.
    MethodTracer.enter(4550931, "com.ellenia.wp.argus.android.logger.Logger.log2Self")
    log(level, tag, message, extras, type)
    MethodTracer.exit(4550931, "com.ellenia.wp.argus.android.logger.Logger.log2Self (Lcom.ellenia.wp.argus.android.logger.Level;Ljava.lang.String;Ljava.lang.String;Landroidx.collection.ArrayMap;Lcom.ellenia.wp.argus.android.logger.LoggerManager\$LoggerType;)V")
  }
}
