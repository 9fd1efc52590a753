/*
 * Asks the log backend for upload details for one stored object by POSTing a JSON enquiry to the
 * offline-log OSS path on the configured log environment. The enquiry carries the app and user
 * identity, the object key as its content, and this provider's task id. The reply is decoded by
 * Gson into an OssDto, and every failure is logged and rethrown.
 */
package com.ellenia.wp.argus.android.offline.provider

import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.ArgusCommInfo
import com.ellenia.wp.argus.android.offline.OfflineLogResp
import com.ellenia.wp.argus.android.offline.OfflineUrlProvider
import com.ellenia.wp.argus.android.offline.OssDto
import com.ellenia.wp.argus.android.offline.uploader.jsonMediaType
import com.ellenia.wp.argus.android.utilities.ArgusUtilities
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

class OfflineAWSUploadCredentialProvider(private val taskId: Long,
                                          private val httpClient: OkHttpClient,
                                          private val objectKey: String) {
    private val gson: Gson = Gson()

    fun getUploadUrl(): OssDto? {
        // The single task id is sent as a one-element JSON array, so a taskId of 42 is sent as
        // [42].
        val taskIds = JSONArray(listOf(taskId))
        val requestJson: JSONObject = JSONObject()
            .put("appId", ArgusCommInfo.appId)
            .put("platform", "Android")
            .put("userId", ArgusCommInfo.userId)
            .put("content", objectKey)
            .put("taskIds", taskIds)
        val requestBody = RequestBody.create(jsonMediaType, requestJson.toString())
        val request: Request = Request.Builder()
            .url(ArgusCommInfo.logEnv + OfflineUrlProvider.enquiryUploadByOssPath)
            .post(requestBody)
            .build()
        // A non-2xx status becomes an IOException carrying the code and body text; the error
        // lambda logs the message and rethrows it instead of returning null.
        return ArgusUtilities.syncRequest(httpClient, request, {
            if (!it.isSuccessful) {
                throw IOException("get upload url fail, status code:${it.code()}, response:${it.body()?.string()}")
            } else {
                // The anonymous TypeToken keeps the OssDto type argument at runtime. Gson returns
                // null for an absent or empty body, which the elvis turns into an IOException.
                val resp: OfflineLogResp<OssDto> =
                    gson.fromJson(it.body()?.string(), object : TypeToken<OfflineLogResp<OssDto>>() {}.type)
                    ?: throw IOException("get upload url fail, response body == null")
                // The decoded envelope can still have null data, so callers of getUploadUrl must
                // handle a null OssDto.
                return@syncRequest resp.data
            }
        }, {
            Argus.getLogger().log( "fail to get upload url, err:${it.message}")
            throw it
        })
    }

}
