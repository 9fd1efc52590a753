package com.ellenia.wp.argus.android.logger

import android.app.Application
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.ArgusCommInfo
import com.ellenia.wp.argus.android.performance.performanceconfig.PerformanceConfig
import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Implements () -> Unit so it can be handed over as a no-argument callback; every invoke runs
 * PerformanceConfig.getPerformanceConfig again.
 */
internal class SetupPerformanceLoggerTask (
  private val app: Application,
  private val configuration: Argus.Configuration2
) : () -> Unit {
  override fun invoke() {
    MethodTracer.enter(4585097, "com.ellenia.wp.argus.android.logger.LoggerManager\$setupPerformanceLogger\$1.invoke")
    startPerformance()
    MethodTracer.exit(4585097, "com.ellenia.wp.argus.android.logger.LoggerManager\$setupPerformanceLogger\$1.invoke ()Ljava.lang.Object;")
  }

  fun startPerformance() {
    MethodTracer.enter(598244729, "com.ellenia.wp.argus.android.logger.LoggerManager\$setupPerformanceLogger\$1.invoke")
    // The app id, device id and HTTP client are read when this runs, not when the task is built.
    PerformanceConfig.getPerformanceConfig(
      app, ArgusCommInfo.appId, ArgusCommInfo.deviceId, configuration.okHttpClientBuilder
    )
    MethodTracer.exit(598244729, "com.ellenia.wp.argus.android.logger.LoggerManager\$setupPerformanceLogger\$1.invoke ()V")
  }
}
