/*
 * Uploads one offline log file to an OSS bucket, creating a new OSSClient on each call from the
 * task's endpoint and a credential provider built from the task id and okHttpClient. The result is
 * null on success, or a readable error string when the upload fails.
 */
package com.ellenia.wp.argus.android.offline.uploader

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.offline.LogInfoDto
import com.ellenia.wp.argus.android.offline.PollingTaskVo
import com.ellenia.wp.argus.android.offline.provider.OfflineOSSUploadCredentialProvider
import glog.android.Glog
import okhttp3.OkHttpClient

internal class OfflineOSSUploader(
    context: Context,
    okHttpClientBuilder: OkHttpClient.Builder, glog: Glog
) : OfflineLogFileUploader(context, okHttpClientBuilder, glog) {

    private val ossContext = context

    override fun uploadLogFile(taskInfo: PollingTaskVo, task: LogInfoDto, objectKey: String,
        filePath: String) : String? {
        Argus.getLogger().info("upload to oss:$filePath, task id:${task.taskId}")
        val ossClient = OSSClient(
            ossContext,
            taskInfo.endPoint,
            OfflineOSSUploadCredentialProvider(task.taskId, okHttpClient))

        // Reads the file at filePath and stores it in taskInfo.bucket under objectKey.
        val put = PutObjectRequest(taskInfo.bucket, objectKey, filePath)
        return try {
            val putResult = ossClient.putObject(put)
            Argus.getLogger().info("oss upload success, status code:${putResult.statusCode}")
            // A null result tells the caller the upload succeeded.
            null
        } catch (error :Exception){
            // The label depends on the exception type: ServiceException is reported as a server
            // error, ClientException as a client error, and anything else as another error.
            val errorWord = when(error) {
                is ServiceException -> "oss server error, message:${error.message}"
                is ClientException -> "oss client error, message:${error.message}"
                else -> "other error, message:${error.message}"
            }
            Argus.getLogger().error("oss upload fail", error)
            // Only this short message is returned, while the full exception goes to the log.
            errorWord
        }

    }
}
