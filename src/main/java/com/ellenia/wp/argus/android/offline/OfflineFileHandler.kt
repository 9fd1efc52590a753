/*
 * Writes offline logs through a Glog writer and sends them through an uploader chosen by upload
 * type, OSS or AWS. The uploader is built lazily from the inherited fileWriter, so every upload
 * path does nothing while that writer is null. Uploads start on two paths. A poller on
 * GlobalTaskScheduler queries tasks and uploads with retry. scheduleCreateTaskThenUpload creates a
 * task for the caller and uploads it.
 */
package com.ellenia.wp.argus.android.offline

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.Argus.UploadType
import com.ellenia.wp.argus.android.ArgusCommInfo
import com.ellenia.wp.argus.android.handler.FileLogHandler
import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.offline.uploader.OfflineAWSUploader
import com.ellenia.wp.argus.android.offline.uploader.OfflineLogFileUploader
import com.ellenia.wp.argus.android.offline.uploader.OfflineOSSUploader
import com.ellenia.wp.argus.android.schedule.AbstractFixedDelayPoller
import com.ellenia.wp.argus.android.schedule.ApproximateDelayPoller
import com.ellenia.wp.argus.android.schedule.GlobalTaskScheduler
import com.ellenia.wp.argus.online.model.OnlineLog.Log
import glog.android.Glog
import okhttp3.OkHttpClient

internal class OfflineFileHandler(context: Context,
                         protoName: String,
                         formatter: Formatter<Log>,
                         private val okHttpClientBuilder: OkHttpClient.Builder,
                         uploadType: UploadType,
                         libraryLoader: Argus.LibraryLoader
) : FileLogHandler<Log>(context, protoName, true, formatter, libraryLoader) {

    private val handlerContext: Context = context

    /**
     * Evaluated once on first access. A null result is cached as well, so the uploader stays null
     * if fileWriter was null at that moment.
     */
    private val uploader: OfflineLogFileUploader? by lazy {
        fileWriter?.run {
            when (uploadType) {
                UploadType.OSS -> OfflineOSSUploader(handlerContext, okHttpClientBuilder, fileWriter!!)
                UploadType.AWS -> OfflineAWSUploader(handlerContext, okHttpClientBuilder, fileWriter!!)
            }
        }
    }

    override fun createWriter(context: Context, protoName: String): Glog {
        // The expiry is read from the offline config table whenever a writer is built, and 512 shl
        // 20 equals 536,870,912.
        return Glog.Builder(context)
            .a(protoName)
            .a(true)
            .a(OfflineConfigTable.singleton().offlineLogExpireSeconds)
            .b(512 shl 20) //512M
            .a()
    }

    override fun createPoller(context: Context, fileWriter: Glog, formatter: Formatter<Log>): AbstractFixedDelayPoller {
        return object : ApproximateDelayPoller(context, 10, 300, "offline-polling", GlobalTaskScheduler) {
            override fun realAction() {
                // Runs on each poll and is skipped entirely when no uploader exists.
                uploader?.queryTaskThenUploadWithRetry()
            }
        }
    }

    fun scheduleCreateTaskThenUpload(): String {
        // Joins the user id and the millisecond time with no separator; for example "42" and 1000
        // give "421000".
        val taskKey = ArgusCommInfo.userId + System.currentTimeMillis()
        // The upload runs later on the scheduler, so the key is returned before the task has been
        // created.
        GlobalTaskScheduler.schedule { uploader?.createTaskThenUpload(taskKey) }
        return taskKey
    }

    /**
     * Function-object form of the poller's action, usable wherever a () -> Unit is expected.
     */
    internal class QueryTaskThenUploadAction(private val handler: OfflineFileHandler): () -> Unit {
        override fun invoke() {
            handler.uploader?.queryTaskThenUploadWithRetry()
        }
    }

}
