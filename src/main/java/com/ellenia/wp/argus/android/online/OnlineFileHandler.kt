/*
 * Adds online-log behaviour to the file log handler: a Glog writer that stores records under the
 * app's files directory, and a poller that uploads them on a schedule. createPoller puts an
 * OnlineUploader, which posts to the uploadOnlineLog path of the log environment, inside an
 * approximate-delay poller. It then listens for upload-period changes so the running poller takes
 * up each new value. The upload period, expiry and byte limits come from the OnlineConfigTable
 * singleton at the moment each method runs.
 */
package com.ellenia.wp.argus.android.online

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.ArgusCommInfo
import com.ellenia.wp.argus.android.handler.FileLogHandler
import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.schedule.AbstractFixedDelayPoller
import com.ellenia.wp.argus.android.schedule.ApproximateDelayPoller
import com.ellenia.wp.argus.android.schedule.GlobalTaskScheduler
import com.ellenia.wp.argus.android.utilities.ArgusOkHttpClientFactory
import com.ellenia.wp.argus.online.model.OnlineLog
import glog.android.Glog
import okhttp3.OkHttpClient

internal class OnlineFileHandler(
  context: Context,
  protoName: String,
  formatter: Formatter<OnlineLog.Log>,
  private val okHttpClientBuilder: OkHttpClient.Builder,
  libraryLoader: Argus.LibraryLoader
) : FileLogHandler<OnlineLog.Log>(context, protoName, true, formatter, libraryLoader) {

  override fun createWriter(context: Context, protoName: String): Glog =
    Glog.Builder(context)
        .b("${context.filesDir.absolutePath}/glog/online")
        .a(protoName)
        .a(OnlineConfigTable.singleton().logExpireSeconds)
        .b(16 * 1024 * 1024)
        .build()

  override fun createPoller(context: Context, fileWriter: Glog, formatter: Formatter<OnlineLog.Log>): AbstractFixedDelayPoller {
    // Only the starting period is read here, and later changes reach the poller through the
    // listener below.
    val uploadPeriod = OnlineConfigTable.singleton().uploadPeriodSeconds.toLong()
    val httpClient = ArgusOkHttpClientFactory.newOkHttpClient(okHttpClientBuilder)
    // All uploads share one OkHttp client, built from the injected builder when the poller is
    // created.
    val uploader = OnlineUploader(context, ArgusCommInfo.logEnv + "/uploadOnlineLog", fileWriter, formatter, OnlineUploadEngine(httpClient), OnlineConfigTable.singleton().uploadLogBytes)
    val poller = object : ApproximateDelayPoller(context, 5, uploadPeriod.toInt(), "online-polling",
      GlobalTaskScheduler) {
      // Each poll cycle makes one upload attempt.
      override fun realAction() {
        uploader.upload()
      }
    }

    // The period is pushed straight to the live poller, so a change takes effect without
    // rebuilding the handler.
    OnlineConfigTable.singleton().addOnPropertyChangedListener<PropertyUploadPeriodSecs> {
      Argus.getLogger().info("upload period secs change to:${it.value}")
      poller.updatePollingPeriod(it.value)
    }

    return poller
  }

}
