/*
 * Keeps one Logger per LoggerType, created when the object is first used. A setup method for each
 * type gives that logger its config table, level and file handler. Each setup method sets up its
 * config table for the application before reading from it. It starts each file handler before
 * adding it, so the logger never passes records to a handler that has not started.
 */
package com.ellenia.wp.argus.android.logger

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.handler.ConsoleLogHandler
import com.ellenia.wp.argus.android.offline.OfflineConfigTable
import com.ellenia.wp.argus.android.offline.OfflineFileHandler
import com.ellenia.wp.argus.android.online.OnlineConfigTable
import com.ellenia.wp.argus.android.online.OnlineFileHandler
import com.ellenia.wp.argus.android.online.OnlinePbFormatter
import com.ellenia.wp.argus.android.online.PropertyLogLevel
import com.ellenia.wp.argus.android.performance.PerformanceConfigTable
import com.ellenia.wp.argus.android.performance.PerformanceFileHandler
import com.ellenia.wp.argus.android.performance.PerformancePbFormatter
import com.ellenia.wp.argus.android.schedule.GlobalTaskScheduler

/**
 * The three loggers, named after their LoggerType, and their set-up: each writes to its own files
 * and uploads them; in debug builds the online logger also prints to logcat.
 */
object LoggerManager {

  enum class LoggerType { Online, Offline, Performance }

  /**
   * associateWith keeps the order of values(), so getLoggers lists Online, Offline, then
   * Performance; each Logger is named by its enum name, e.g. "Online".
   */
  private val loggers = LoggerType.values().associateWith { Logger(it.name) }

  /**
   * Volatile, so the handler set by setupOfflineLogger is seen by other threads; it is null until
   * then.
   */
  @Volatile
  internal var offlineFileHandler: OfflineFileHandler? = null
    private set

  fun getLoggers(): Collection<Logger> = loggers.values

  /**
   * getValue cannot throw here, since the map holds every LoggerType.
   */
  fun get(type: LoggerType): Logger = loggers.getValue(type)

  /** The level comes from the online settings and follows their changes. */
  fun setupOnlineLogger(configuration: Argus.Configuration2) {
    val app = configuration.application
    OnlineConfigTable.setup(app)
    val logger = get(LoggerType.Online)
    // The level is read once here; later changes come only through the listener added next.
    logger.setLevel(OnlineConfigTable.singleton().logLevel)
    OnlineConfigTable.singleton().addOnPropertyChangedListener<PropertyLogLevel>(LogLevelListener(logger)::onChanged)
    if (configuration.debug) {
      logger.addHandler(ConsoleLogHandler("Argus"))
    }
    logger.addHandler(OnlineFileHandler(app, "argus-online", OnlinePbFormatter(), configuration.okHttpClientBuilder, configuration.libraryLoader).also { it.start() })
  }

  fun setupOfflineLogger(configuration: Argus.Configuration2) {
    val app = configuration.application
    OfflineConfigTable.setup(app)
    val logger = get(LoggerType.Offline)
    // VERBOSE is the lowest level, so this logger passes every record.
    logger.setLevel(Level.VERBOSE)
    val handler = OfflineFileHandler(app, "argus-offline", OnlinePbFormatter(), configuration.okHttpClientBuilder, configuration.uploadType, configuration.libraryLoader)
    handler.start()
    // Published only after start, so a reader of offlineFileHandler never sees a handler that has
    // not been started.
    offlineFileHandler = handler
    logger.addHandler(handler)
  }

  /** The sampling config is fetched on a worker thread. */
  fun setupPerformanceLogger(configuration: Argus.Configuration2) {
    val app = configuration.application
    PerformanceConfigTable.setup(app)
    val logger = get(LoggerType.Performance)
    logger.setLevel(Level.VERBOSE)
    logger.addHandler(PerformanceFileHandler(app, "argus-performance", PerformancePbFormatter(), configuration.okHttpClientBuilder, configuration.libraryLoader).also { it.start() })
    GlobalTaskScheduler.schedule(SetupPerformanceLoggerTask(app, configuration))
  }
}
