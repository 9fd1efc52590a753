/*
 * Uploads local files to an Alibaba Cloud OSS bucket through one shared client that is built once,
 * the first time the object is used. Each upload is started by uploadFile, which attaches a
 * progress callback and an UploadCallback that turns the SDK's completion into the caller's
 * success or failure lambda. Credentials are not stored here: SecurityTokenCredentialProvider
 * fetches a temporary token from the app's own API whenever the SDK asks for one.
 */
package com.wellaria.zenverex.cdriver.common.record

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.reflect.TypeToken
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.DeviceUtil
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.record.api.AccessTokenRequest
import com.wellaria.zenverex.cdriver.common.record.api.SecurityTokenResponse

object OssUploadManager {

    private const val BUCKET_NAME = "hllapp-order-audio"

    /**
     * Assigned only by initOss from the init block, so every uploadFile call goes through the same
     * client.
     */
    private lateinit var oss: OSS

    init {
        val conf = ClientConfiguration()
        // Both timeouts are in milliseconds, so 180 * 1000 is 180000 ms, or three minutes.
        conf.connectionTimeout = 180 * 1000 // 连接超时
        conf.socketTimeout = 180 * 1000 // Socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        initOss(conf)
    }

    private fun initOss(conf: ClientConfiguration) {
        val credentialProvider = SecurityTokenCredentialProvider()

        // The endpoint passes through ApiClient.redirect before the client receives it.
        oss = OSSClient(
            ApplicationUtils.getApplicationContext(),
            ApiClient.redirect("https://oss-cn-shenzhen.aliyuncs.com"),
            credentialProvider,
            conf
        )
    }

    fun uploadFile(
        filePath: String,
        uploadPath: String?,
        progressAction: (progress: String) -> Unit,
        successAction: () -> Unit,
        failureAction: (failReason: String) -> Unit
    ) {
        // PutObjectRequest takes the bucket, then the object key, then the local file path, so
        // filePath supplies the key and uploadPath supplies the local file.
        PutObjectRequest(BUCKET_NAME, filePath, uploadPath).apply {
            progressCallback =
                OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                    reportProgress(progressAction, request, currentSize, totalSize)
                }
            // This call returns without waiting, and the outcome is delivered later through
            // UploadCallback.
            oss.asyncPutObject(this, UploadCallback(successAction, failureAction))
        }
    }

    private fun reportProgress(
        progressAction: (progress: String) -> Unit,
        request: PutObjectRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        // Multiplying before dividing keeps whole percentages: 512 of 2048 bytes gives 51200 /
        // 2048 = 25, whereas 512 / 2048 alone would be 0.
        val progress: Int = (100 * currentSize / totalSize).toInt()
        progressAction.invoke("$progress")
    }

    class UploadCallback(
        private val successAction: () -> Unit,
        private val failureAction: (failReason: String) -> Unit
    ) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
            successAction()
        }

        override fun onFailure(
            request: PutObjectRequest?,
            clientException: ClientException?,
            serviceException: ServiceException?
        ) {
            // If neither exception is present, the failure lambda receives this empty message.
            var errorMessage = ""
            clientException?.apply {
                printStackTrace()
                errorMessage = this.toString()
            }

            // The service exception is checked after the client exception, so when both are
            // present its message replaces the client one.
            serviceException?.apply {
                // 状态码 203 视为上传成功
                if (this.statusCode == 203) {
                    successAction.invoke()
                    // Returning here ensures that failureAction never runs for a 203 response.
                    return
                }
                errorMessage = this.toString()
            }

            failureAction(errorMessage)
        }
    }

    class SecurityTokenCredentialProvider :
        OSSAuthCredentialsProvider("") {
        /**
         * The SDK calls this when it needs credentials, and the request runs synchronously on the
         * SDK's calling thread.
         */
        override fun getFederationToken(): OSSFederationToken? {
            return try {

                val baseResponse: BaseResponse2<SecurityTokenResponse> =
                    GsonUtils.fromJson(
                        ApiClient.getInstance().execute(
                            AccessTokenRequest().apply {
                                token = AccountManager.getToken()
                                deviceId =
                                    DeviceUtil.getDeviceId(ApplicationUtils.getApplicationContext())
                            },
                            SecurityTokenResponse::class.java
                        ),
                        SecurityTokenTypeToken().type
                    ) as BaseResponse2<SecurityTokenResponse>

                // A token is produced only when ret is "0" and data is present; any other response
                // returns null.
                if (baseResponse.ret == "0") {
                    baseResponse.data?.let {
                        OSSFederationToken(
                            it.accessKeyId,
                            it.accessKeySecret,
                            it.securityToken,
                            it.expiration
                        )
                    }
                } else null
            } catch (e: Exception) {
                // Every exception, whether from the request or the JSON parsing, is converted to a
                // null token.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * The subclass keeps the full generic type at runtime, which lets Gson build BaseResponse2
     * with SecurityTokenResponse as its data.
     */
    class SecurityTokenTypeToken : TypeToken<BaseResponse2<SecurityTokenResponse>>()
}
