/*
 * Writes performance metric records to a Glog file and starts uploads of them in two ways: on a
 * periodic poller, or once enough records have been published. The FileLogHandler base class gets
 * its writer from createWriter and its poller from createPoller. The poller's realAction and
 * publish share the PerformanceUploader.currentTaskIsDoing flag and set it before starting an
 * upload, so neither starts one while the flag is set.
 */
package com.ellenia.wp.argus.android.performance

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.ArgusCommInfo
import com.ellenia.wp.argus.android.handler.FileLogHandler
import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.logger.LogRecord
import com.ellenia.wp.argus.android.schedule.AbstractFixedDelayPoller
import com.ellenia.wp.argus.android.schedule.ApproximateDelayPoller
import com.ellenia.wp.argus.android.schedule.GlobalTaskScheduler
import com.ellenia.wp.argus.android.utilities.ArgusOkHttpClientFactory
import com.ellenia.wp.argus.monitor.model.MonitorMetric.MetricItem
import glog.android.Glog
import okhttp3.OkHttpClient

internal class PerformanceFileHandler(
  context: Context,
  protoName: String,
  formatter: Formatter<MetricItem>,
  okHttpClientBuilder: OkHttpClient.Builder,
  libraryLoader: Argus.LibraryLoader
) : FileLogHandler<MetricItem>(
    context,
    protoName,
    enabled = true,
    formatter,
    libraryLoader
) {
  private val periodSecs = PerformanceConfigTable.singleton().uploadPeriodSeconds.toLong()

  private val httpClient = ArgusOkHttpClientFactory.newOkHttpClient(okHttpClientBuilder);

  /**
   * Built on first access from fileWriter. If fileWriter is null, the uploader stays null and
   * every uploader?.upload call does nothing.
   */
  val uploader: PerformanceUploader? by lazy {
    fileWriter?.let {
      PerformanceUploader(
        context,
        ArgusCommInfo.performanceEnv + "/uploadMonitorMetric",
        it,
        formatter,
        PerformanceUploadEngine(httpClient)
      )
    }
  }


  /**
   * Stores files under filesDir/glog/performance, with the expiry taken from the config table and
   * a size argument of 16 * 1024 * 1024 = 16,777,216.
   */
  override fun createWriter(context: Context, protoName: String): Glog {
    return Glog.Builder(context)
      .b(context.filesDir.absolutePath + "/glog/performance")
      .a(protoName)
      .a(PerformanceConfigTable.singleton().logExpireSeconds)
      .b(mem1MB * 16)
      .build()
  }

  override fun createPoller(
    context: Context,
    fileWriter: Glog,
    formatter: Formatter<MetricItem>
  ): AbstractFixedDelayPoller {

    // Seconds to wait before the first poll.
    val initialDelay = 5
    val poller: PerformancePoller =
      PerformancePoller(
        context,
        context,
        initialDelay,
        PerformanceConfigTable.singleton().uploadPeriodSeconds,
        "performance-polling",
        GlobalTaskScheduler
      )

    // Keeps the poller's period in step with later changes to the configured upload period.
    PerformanceConfigTable.singleton().addOnPropertyChangedListener<PropertyUploadPeriodSecs> {
      Argus.getLogger().debug("upload period secs change to:" + it.value)
      poller.updatePollingPeriod(it.value)
    }
    return poller
  }

  private inner class PerformancePoller(
    pollerContext: Context,
    private val context: Context,
    initialDelaySeconds: Int,
    pollingPeriodSeconds: Int,
    tag: String,
    scheduler: GlobalTaskScheduler
  ) : ApproximateDelayPoller(pollerContext, initialDelaySeconds, pollingPeriodSeconds, tag, scheduler) {

    // Starts a periodic upload unless one is already running
    override fun realAction() {

        // Loop-triggered upload, marked isFromLoop = true. It is skipped while a count-triggered
        // or earlier loop upload has the flag set.
        if(!PerformanceUploader.currentTaskIsDoing){
          PerformanceUploader.currentTaskIsDoing = true
          uploader?.upload(isFromLoop = true)
        }
    }
  }

  override fun publish(record: LogRecord) {

    super.publish(record)
    // For example, with uploadLength 100, the publish that brings the count to 100 schedules an
    // upload only if no upload is flagged. The upload runs on GlobalTaskScheduler, not on the
    // caller's thread.
    PerformanceUploader.metricItemNumber.getAndIncrement()
    if(PerformanceUploader.metricItemNumber.get() >= PerformanceConfigTable.singleton().uploadLength
      && PerformanceUploader.currentTaskIsDoing == false){
      PerformanceUploader.currentTaskIsDoing = true
      Argus.getLogger().info("performance log has total" + PerformanceConfigTable.singleton().uploadLength + "in" +  PerformanceConfigTable.singleton().uploadPeriodSeconds + "secs")
      GlobalTaskScheduler.schedule { uploader?.upload(isFromLoop = false) }
    }

  }

  companion object {
    private const val mem1MB = 1024*1024
  }

}
