/*
 * Works as a custom signer for the Alibaba OSS SDK. Each string the SDK wants signed is sent to
 * the same offline-log OSS enquiry endpoint, together with the app, user and task identity. The
 * server's signContent is returned to the SDK. Failures are raised as IOException, so the SDK
 * request fails instead of going out unsigned.
 */
package com.ellenia.wp.argus.android.offline.provider

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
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

class OfflineOSSUploadCredentialProvider(
    private val taskId: Long,
    private val httpClient: OkHttpClient
) : OSSCustomSignerCredentialProvider() {

    private val gson: Gson = Gson()

    /**
     * The SDK passes the canonical string to sign, and the returned value is used as the request
     * signature. The call blocks on a network round trip each time it is invoked.
     */
    override fun signContent(originContent: String?): String {
        Argus.getLogger().log("offline oss sign origin content:$originContent")
        // A null or empty origin is rejected before any request is built, so no empty signing
        // enquiry reaches the server.
        if (originContent.isNullOrEmpty()) {
            throw IOException("get sign content fail, illegal origin content(is null or empty):$originContent")
        } else {
            val signContentDto = getSignContent(originContent, taskId)
            val signContent = signContentDto?.signContent
            // Both a null data envelope and a null signContent field end here as an IOException.
            // The method never returns an empty signature.
            return signContent ?: throw IOException("get sign content fail, sign content == null")
        }
    }

    /**
     * This builds the same request shape as the upload-URL enquiry. Only the content differs: here
     * it is the string to sign, not an object key.
     */
    private fun getSignContent(originContent: String, taskId: Long): OssDto? {
        val taskIds = JSONArray(listOf(taskId))
        val requestJson: JSONObject = JSONObject()
            .put("appId", ArgusCommInfo.appId)
            .put("platform", "Android")
            .put("userId", ArgusCommInfo.userId)
            .put("content", originContent)
            .put("taskIds", taskIds)

        val requestBody = RequestBody.create(jsonMediaType, requestJson.toString())
        val request: Request = Request.Builder()
            .url(ArgusCommInfo.logEnv + OfflineUrlProvider.enquiryUploadByOssPath)
            .post(requestBody)
            .build()
        // An HTTP failure throws with the status and body. The error lambda logs and rethrows, so
        // the exception reaches signContent and then the SDK.
        return ArgusUtilities.syncRequest(httpClient, request, {
            if (!it.isSuccessful) {
                throw IOException("get sign content fail, status code:${it.code()}, response:${it.body()?.string()}")
            } else {
                // Gson yields null when the body is missing or empty; that case is turned into an
                // IOException instead of a null dereference.
                val signResp: OfflineLogResp<OssDto> =
                    gson.fromJson(it.body()?.string(), object : TypeToken<OfflineLogResp<OssDto>>() {}.type)
                        ?: throw IOException("get sign content fail, response body == null")
                return@syncRequest signResp.data
            }
        }, {
            Argus.getLogger().log("fail to get offline oss sign content, err:${it.message}")
            throw it
        })
    }


}
