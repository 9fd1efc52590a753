package com.ellenia.wp.argus.android

import android.app.Application
import com.ellenia.wp.argus.android.bridge.FoundationBridge
import com.ellenia.wp.argus.android.logger.Logger
import com.ellenia.wp.argus.android.logger.LoggerManager
import com.ellenia.wp.argus.android.offline.filter.OfflineLogNetMetricsTrackFilter
import com.ellenia.wp.argus.android.online.auto.ActivityLifecycleTracker
import com.ellenia.wp.argus.android.online.auto.AppLifecycleMonitor
import com.ellenia.wp.argus.android.online.auto.NetConnectionReceiver
import com.ellenia.wp.argus.android.online.filter.LogNetMetricsTrackFilter
import com.ellenia.wp.argus.android.performance.MetricReporter
import com.ellenia.wp.argus.android.performance.RealPerformanceMetricItemMessage
import com.ellenia.wp.argus.android.performance.filter.PerformanceNetMetricsTrackFilter
import com.ellenia.wp.argus.android.utilities.InternalLogger
import com.ellenia.wp.argus.android.utilities.InternalLoggerNoop
import okhttp3.OkHttpClient
import kotlin.properties.Delegates

/**
 * This object is the interface to the Argus.
 */
object Argus {

  internal object InitializeAction : () -> Unit {
    override fun invoke() = doInitialize()
  }


  /**
   * Runs after every assignment, even an unchanged one, and copies the flag to ArgusCommInfo and
   * every registered logger.
   */
  internal var enabled by Delegates.observable(false) { p, old, new ->
    logger().info("Argus enable changed:$old -> $new")
    ArgusCommInfo.enabled=new
    for(logger in LoggerManager.getLoggers()){
      logger.setEnabled(new)
    }
  }

  /** Loads the native libraries the file writer asks for. */
  interface LibraryLoader {
    fun loadLibrary(libName: String)
  }

  /** Where offline log files are uploaded. */
  enum class UploadType { OSS, AWS }

  /** What the app sets before init; the setters chain. */
  class Configuration2(val application: Application) {
    var debug = false
      private set
    var internalLogger: InternalLogger? = null
      private set
    var appId = ""
    var appVersion = ""
      private set
    var deviceId = ""
    var userId = ""
    var channel = ""
    var city = ""
    /** The log back end's base url. */
    var logEnv = ""
      private set
    /** The monitor back end's base url. */
    var performanceEnv = ""
      private set
    var enabled = true
    var uploadType = UploadType.OSS
      private set
    var libraryLoader: LibraryLoader = DefaultLibraryLoader()
    val okHttpClientBuilder = OkHttpClient.Builder()

    fun setDebug(debug: Boolean) = apply { this.debug = debug }
    fun setInternalLogger(logger: InternalLogger?) = apply { internalLogger = logger }
    fun setAppVersion(version: String) = apply { appVersion = version }
    fun setLogUrl(url: String) = apply { logEnv = url }
    fun setMonitorUrl(url: String) = apply { performanceEnv = url }
    fun setUploadType(type: UploadType) = apply { uploadType = type }
  }

  /** Url rules for network metrics, from the app's remote settings. */
  class RemoteConfig {
    var noCollectPointUrls: Set<String> = emptySet()
      private set
    var needTrackBodyUrls: Set<String> = emptySet()
      private set
    var urlToActionTypeMap: Map<String, String> = emptyMap()
      private set

    fun setNoCollectPointUrls(urls: Set<String>) = apply { noCollectPointUrls = urls }
    fun setNeedTrackBodyUrls(urls: Set<String>) = apply { needTrackBodyUrls = urls }
    fun setUrlToActionTypeMap(map: Map<String, String>) = apply { urlToActionTypeMap = map }
  }

  lateinit var configuration: Configuration2
    private set

  @Volatile
  private var remoteConfig: RemoteConfig? = null

  /**
   * Keeps the configuration and sets the loggers, handlers and trackers up, so that the app can log
   * right after; uploads and the sampling config run on worker threads.
   */
  @JvmStatic
  fun init(configuration: Configuration2) {
    this.configuration = configuration
    InitializeAction()
  }

  private fun doInitialize() {
    val app = configuration.application
    ArgusCommInfo.fillInfo(configuration)
    LoggerManager.setupOnlineLogger(configuration)
    LoggerManager.setupOfflineLogger(configuration)
    LoggerManager.setupPerformanceLogger(configuration)
    remoteConfig?.let { applyRemoteConfig(it) }
    FoundationBridge.setBridge()
    NetConnectionReceiver.initNetworkType()
    NetConnectionReceiver.registerNetworkListener()
    AppLifecycleMonitor.start(app)
    app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    enabled = configuration.enabled
  }

  @JvmStatic
  fun getInstance(): Argus = this

  @JvmStatic
  fun onlineLogger(): Logger = LoggerManager.get(LoggerManager.LoggerType.Online)

  @JvmStatic
  fun offlineLogger(): Logger = LoggerManager.get(LoggerManager.LoggerType.Offline)

  /** The logger of what is also shown in logcat: the online logger. */
  fun logCatLogger(): Logger = onlineLogger()

  /** The logger of automatically tracked user behaviour: the online logger. */
  fun wiseRobot(): Logger = onlineLogger()

  /**
   * Where the app reports its own counters, summaries and business codes; a new one each time, as
   * a reporter keeps the metric it is writing.
   */
  @JvmStatic
  fun metricReporter(): MetricReporter = RealPerformanceMetricItemMessage(LoggerManager.get(LoggerManager.LoggerType.Performance))

  /** The SDK's own diagnostics, as set in the configuration (none: nothing is written). */
  @JvmStatic
  internal fun getLogger(): InternalLogger =
    if (::configuration.isInitialized) configuration.internalLogger ?: InternalLoggerNoop else InternalLoggerNoop

  internal fun logger(): InternalLogger = getLogger()

  internal fun innerLogger(): InternalLogger = getLogger()

  internal fun internalLogger(): InternalLogger = getLogger()

  internal fun onGlogInitError() {
    getLogger().error("glog init error, file logging is off")
  }

  /** Asks the log back end for a task and uploads the offline log for it; returns the task key. */
  @JvmStatic
  fun uploadOfflineLog(): String? = LoggerManager.offlineFileHandler?.scheduleCreateTaskThenUpload()

  /** Sets the url rules of the online, offline and performance network metrics. */
  @JvmStatic
  fun applyRemoteConfig(config: RemoteConfig) {
    for (filter in listOf(LogNetMetricsTrackFilter, OfflineLogNetMetricsTrackFilter, PerformanceNetMetricsTrackFilter)) {
      filter.setup(emptySet(), config.noCollectPointUrls, config.needTrackBodyUrls, config.urlToActionTypeMap)
    }
  }

  /** Keeps the rules, so that init applies them again. */
  @JvmStatic
  fun setRemoteConfig(config: RemoteConfig) {
    remoteConfig = config
  }

  class DefaultLibraryLoader : LibraryLoader {
    override fun loadLibrary(libName: String) {
      System.loadLibrary(libName)
    }
  }
}
