/*
 * Uploads one offline log file by asking OfflineAWSUploadCredentialProvider for an upload URL for
 * the task id and object key, then sending the file to that URL with an HTTP PUT on the inherited
 * okHttpClient. The result is null on success and a failure message otherwise.
 */
package com.ellenia.wp.argus.android.offline.uploader

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.offline.LogInfoDto
import com.ellenia.wp.argus.android.offline.PollingTaskVo
import com.ellenia.wp.argus.android.offline.provider.OfflineAWSUploadCredentialProvider
import glog.android.Glog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File

class OfflineAWSUploader(context: Context, okHttpClientBuilder: OkHttpClient.Builder, glog: Glog) :
    OfflineLogFileUploader(context, okHttpClientBuilder, glog) {

    override fun uploadLogFile(
        taskInfo: PollingTaskVo,
        task: LogInfoDto,
        objectKey: String,
        filePath: String
    ): String? {
        // Stays null only when the PUT gets a successful response; every failure branch below sets
        // it, so callers can treat null as success.
        var failMsg: String? = null
        // Any exception while fetching the URL is logged and becomes null, so it ends in the same
        // branch as an empty URL.
        val uploadDto = try {
            OfflineAWSUploadCredentialProvider(
                task.taskId,
                okHttpClient,
                objectKey
            ).getUploadUrl()
        } catch (e: Exception) {
            Argus.getLogger().log("aws get upload url fail", e)
            null
        }
        if (uploadDto != null && uploadDto.url.isNotEmpty()) {
            val file = File(filePath)
            // The whole file at filePath becomes the body, tagged with the shared media type.
            val fileBody = RequestBody.create(getMediaType(), file)
            val request =
                Request.Builder().url(uploadDto.url).put(fileBody).build()
            try {
                // use closes the response once its status is checked.
                okHttpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        Argus.getLogger().log("aws upload success")
                    } else {
                        failMsg = "aws server error, message: upload not successful"
                        Argus.getLogger().log("aws upload fail")
                    }
                }
            } catch (e: Exception) {
                failMsg = when (e) {
                    is ServiceException -> "aws server error, message:" + e.message
                    is ClientException -> "aws client error, message:" + e.message
                    else -> "aws error, message:" + e.message
                }
                Argus.getLogger().log("aws upload fail", e)
            }
        } else {
            failMsg = "get upload url fail"
        }

        return failMsg
    }
}
