package com.ellenia.wp.argus.android.logger

import android.app.Application
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.performance.performanceconfig.PerformanceConfig
import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Implements () -> Unit so it can be handed over as a no-argument callback; every invoke runs
 * PerformanceConfig.init again.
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
    // The offline config set, metric maps and high-priority filters are read from configuration
    // when this runs, not when the task is built.
    PerformanceConfig.init(
      app, configuration.getOfflineConfigSet(),
      configuration.getMetricMaps(), configuration.getHighPriorityFilters()
    )
    MethodTracer.exit(598244729, "com.ellenia.wp.argus.android.logger.LoggerManager\$setupPerformanceLogger\$1.invoke ()V")
  }
}
