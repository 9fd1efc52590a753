/*
 * Reports caught exceptions to a backend and uploads their zip files to Alibaba Cloud OSS. Every
 * backend call goes through a CaughtExpApi service built from CrashNetworkClient for the current
 * HadesCrash environment. Shared mutable state lives in the companion: the OSS client, its bucket,
 * key prefix and url, and an initialized flag, all filled lazily by the first upload and the first
 * signature response. Most requests are composed with a retry step and an ErrorHandlingTransformer
 * that subscribes the given observer on the IO scheduler as soon as compose runs, so callers do
 * not subscribe themselves. uploadToOss needs initOss to obtain a non-empty signature before any
 * object is put.
 */
package welnolor.caughtexp.oss

import android.text.TextUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ellenia.wp.foundation.FoundationSdk
import com.wp.network.errorhandler.HttpErrorHandler
import com.wp.network.observer.BaseObserver
import com.wp.network.utils.NetworkRxUtil
import welnolor.HadesCrash
import welnolor.caughtexp.api.CaughtExpApi
import welnolor.caughtexp.interfaces.CaughtExpCallback
import welnolor.caughtexp.reqBeans.CaughtExpReqCheckBean
import welnolor.caughtexp.reqBeans.CaughtExpReqConfigBean
import welnolor.caughtexp.reqBeans.CaughtExpReqOssFileBean
import welnolor.caughtexp.reqBeans.CaughtExpReqOssSignBean
import welnolor.caughtexp.rspBeans.CaughtExpRspConfigBean
import welnolor.caughtexp.rspBeans.CaughtExpRspOssSignBean
import welnolor.upload.beans.CommonResponse
import welnolor.upload.net.CrashNetworkClient
import welnolor.upload.net.RxUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class CaughtExpUploader {
    companion object {
        /**
         * Becomes true only after initOss gets a non-empty signature; while it is false, each
         * uploadToOss call repeats initialization.
         */
        private val ossInitialized = AtomicBoolean(false)

        private var ossClient: OSSClient? = null
        /**
         * bucket, path and url stay null until an OssSignObserver receives a sign response; after
         * that the first non-empty values are kept.
         */
        private var bucket:String? = null
        private var path:String? = null
        var url:String? = null

        /**
         * Hands each string the OSS SDK needs signed to the backend, returning whatever
         * requestOssSignature produced, which may be empty.
         */
        class OssSignerCredentialProvider : OSSCustomSignerCredentialProvider() {
            override fun signContent(content: String): String {
                return requestOssSignature(content)
            }
        }

        /**
         * Returns the config persisted by an earlier fetch, or a default bean when nothing is
         * stored or parsing yields null. In the same call it starts a background fetch whose
         * result is saved and delivered to callback, so the returned value can lag the server by
         * one call.
         */
        @Synchronized
        fun loadConfig(callback:CaughtExpCallback): CaughtExpRspConfigBean{
            var configBean: CaughtExpRspConfigBean? = null

            val gson = FoundationSdk.getFoundationModule(
                null,
                false
            ).decode(String::class.java, CaughtExpRspConfigBean.KEY_CONFIG, "")
            // When nothing was saved, decode gives back the default passed above and parsing is
            // skipped.
            if(!TextUtils.isEmpty(gson)){
                configBean = FoundationSdk.getGson().fromJson(
                    gson,
                    CaughtExpRspConfigBean::class.java
                )
            }
            if(configBean == null){
                configBean = CaughtExpRspConfigBean()
            }

            fetchConfig(callback)
            return configBean
        }

        /**
         * Only builds the chain: compose applies ErrorHandlingTransformer at once, which
         * subscribes ConfigObserver, so the request is sent without a subscribe call here. retry2
         * comes before error handling, so the handler sees only failures left after its retries.
         */
        private fun fetchConfig(callback: CaughtExpCallback?){
            CrashNetworkClient.getInstance().create(CaughtExpApi::class.java, HadesCrash.getEnv())
                .reqConfig(CaughtExpReqConfigBean(HadesCrash.getAppId(), 1))
                .compose(NetworkRxUtil.retry2())
                .compose(
                    createTransformer(
                        ConfigObserver(callback),
                        RxUtil.baseAppErrorHandler(),
                        HttpErrorHandler()
                    )
                )
        }

        /**
         * Tells the backend where a zip was uploaded and skips the request if the URL or encoding
         * is empty. UploadUrlObserver deletes localZipFileName only on a successful response, so a
         * failed report leaves the file in place.
         */
        @Synchronized
        fun uploadFileUrl(localZipFileName:String, fileUrl: String, fileEncoding: String) {
            if (TextUtils.isEmpty(fileUrl)
                || TextUtils.isEmpty(fileEncoding)
            ) {
                return
            }
            CrashNetworkClient.getInstance().create(CaughtExpApi::class.java, HadesCrash.getEnv())
                .reqOssFile(
                    CaughtExpReqOssFileBean(
                        HadesCrash.getAppId(),
                        1,
                        fileUrl,
                        fileEncoding
                    )
                )
                .compose(NetworkRxUtil.retry2())
                .compose(
                    createTransformer(
                        UploadUrlObserver(localZipFileName),
                        RxUtil.baseAppErrorHandler(),
                        HttpErrorHandler()
                    )
                )
        }


        /**
         * Asks the backend to sign content and returns what OssSignObserver wrote into ref by the
         * time subscribe returns. No scheduler is applied here, so a signature is returned only if
         * the response is delivered within that call; otherwise the empty initial value comes
         * back. Any sign response also fills bucket, path and url.
         */
        @Synchronized
        fun requestOssSignature(content: String): String {
            val ref = Ref.ObjectRef<String>()
            ref.element = ""

            CrashNetworkClient.getInstance().create(CaughtExpApi::class.java, HadesCrash.getEnv())
                .reqOssSign(
                    CaughtExpReqOssSignBean(
                        HadesCrash.getAppId(),
                        1,
                        content
                    )
                )
                .subscribe(OssSignObserver(ref))

            return ref.element
        }

        /**
         * Puts a local file to OSS asynchronously and reports to callback. Initialization is
         * retried on each call until it succeeds; if it still fails, or either file argument is
         * empty, the call returns without invoking callback.
         */
        @Synchronized
        fun uploadToOss(
            ossUrl:String,
            uploadFilePath: String,
            savedFileName: String,
            callback: OSSCompletedCallback<PutObjectRequest?, PutObjectResult?>
        ) {
            if(!ossInitialized.get()) {
                initOss(ossUrl)
            }

            if(!ossInitialized.get()) {
                return
            }

            if (TextUtils.isEmpty(uploadFilePath)
                || TextUtils.isEmpty(savedFileName)
            ) {
                return
            }
            // The object key is the server-given path prefix joined with savedFileName, e.g. path
            // "crash/" and "a.zip" give "crash/a.zip", stored in the bucket from the sign
            // response.
            val put = PutObjectRequest(
                bucket,
                path + savedFileName,
                uploadFilePath
            )

            val metaData = ObjectMetadata()
            // 设置头部权限参数。
            metaData.setHeader("x-oss-object-acl", "public-read")
            put.setMetadata(metaData)
            // 发送异步请求。
            ossClient?.asyncPutObject(put, callback)
        }

        /**
         * Builds the client with the signer provider, then requests a probe signature. A non-empty
         * result marks OSS ready and, through OssSignObserver, fills the bucket, path and url that
         * uploadToOss needs.
         */
        private fun initOss(ossUrl:String) {
            val conf = ClientConfiguration()
            conf.setConnectionTimeout(15 * 1000) // 连接超时15s。
            conf.setSocketTimeout(15 * 1000) // Socket超时15s。
            conf.setMaxConcurrentRequest(5) // 最大并发请求数5个。
            conf.setMaxErrorRetry(3) // 失败后最大重试次数3次。

            try {
                ossClient = OSSClient(
                    HadesCrash.appContext, ossUrl, OssSignerCredentialProvider(), conf
                )
            } catch (e: Exception) {
                // A constructor exception is only logged; execution continues to the signature
                // request.
                HadesCrash.logger.e(true, "HadesCrash", "  6. oss init failed e:$e", null)
            }

            val signature = requestOssSignature("HadesCrash.InitOss")
            if (!TextUtils.isEmpty(signature)) {
                ossInitialized.set(true)
            }
        }

        /**
         * Sends check items to the backend and hands results to the caller's observer; an empty
         * list sends nothing, and the observer is never called.
         */
        @Synchronized
        fun checkCrashItems(
            checkItem: List<CaughtExpReqCheckBean.CaughtExpReqCheckItem>,
            baseObserver: BaseObserver<CommonResponse<Any>>
        ) {
            if(checkItem.isEmpty()){
                return
            }
            CrashNetworkClient.getInstance().create(CaughtExpApi::class.java, HadesCrash.getEnv())
                .reqCheck(CaughtExpReqCheckBean(
                    HadesCrash.getAppId(),
                    1,
                    checkItem
                ))
                .compose(NetworkRxUtil.retry2())
                .compose(
                    createTransformer(
                        baseObserver,
                        RxUtil.baseAppErrorHandler(),
                        HttpErrorHandler()
                    )
                )
        }

        /**
         * Binds the observer into the transformer so that composing it also subscribes. mapper is
         * applied to each value, and errorHandler replaces an error with its own Observable.
         */
        private fun <T> createTransformer(
            observer: Observer<T>,
            mapper: Function<T, T>,
            errorHandler: Function<Throwable, Observable<T>>
        ): ObservableTransformer<T, T> {
            return ErrorHandlingTransformer(mapper, errorHandler, observer)
        }

        private class ErrorHandlingTransformer<T>(
            private val mapper: Function<T, T>,
            private val errorHandler: Function<Throwable, Observable<T>>,
            private val observer: Observer<T>
        ) : ObservableTransformer<T, T> {

            /**
             * Runs upstream on an IO thread, delivers on IO as well, and maps each item. On error
             * it switches to the handler's Observable, so the observer gets onError only if that
             * replacement also fails.
             */
            override fun apply(upstream: Observable<T>): ObservableSource<T> {
                val result = upstream
                    .subscribeOn(
                        Schedulers.io()
                    )
                    .observeOn(
                        Schedulers.io()
                    )
                    .map(mapper)
                    .onErrorResumeNext(errorHandler)
                checkNotNull(observer)
                // Subscribing here is what starts the request; any further subscription to the
                // returned Observable subscribes upstream again.
                result.subscribe(observer)
                return result

            }
        }


        /**
         * Deletes the local zip once the backend accepts the URL report, without inspecting the
         * response body; a failure only logs.
         */
        class UploadUrlObserver(private val localZipFileName: String) : BaseObserver<Any?>() {
            override fun onSuccess(t: Any?) {
                handleUploadResponse(t as CommonResponse<*>?)
            }

            override fun onFailure(throwable: Throwable) {
                HadesCrash.logger.e("HadesCrash", "7.2 uploadOssFileUrl onFailure()", throwable)
            }

            protected fun handleUploadResponse(body: CommonResponse<*>?) {
                FoundationSdk.getUtilHelper().deleteFile(localZipFileName)
            }
        }

        /**
         * Parses a sign response by round-tripping data through Gson into CaughtExpRspOssSignBean
         * and writes its signature into the shared ref. A null body, null data or null parse
         * leaves ref unchanged.
         */
        class OssSignObserver(
            private val ref: Ref.ObjectRef<String>
        ) : BaseObserver<Any?>() {
            protected fun handleSignResponse(body: CommonResponse<*>?) {
                body?.let {
                    val json = body.data?.let { gsonData ->
                        FoundationSdk.getGson().toJson(gsonData)
                    }
                    json?.let {
                        val ossSignRsp = FoundationSdk.getGson().fromJson(
                            json,
                            CaughtExpRspOssSignBean::class.java
                        )
                        ossSignRsp?.let {
                            ref.element = ossSignRsp.signature
                            // Only the first non-empty path, bucket and url are kept, so later
                            // responses do not move uploads to another location.
                            if(TextUtils.isEmpty(path)) {
                                path = ossSignRsp.path
                            }

                            if(TextUtils.isEmpty(bucket)) {
                                bucket = ossSignRsp.bucket
                            }
                            if(TextUtils.isEmpty(url)) {
                                url = ossSignRsp.url
                            }
                        }
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                HadesCrash.logger.e("HadesCrash", "getOssSignature onFailure()", throwable)
            }

            override fun onSuccess(t: Any?) {
                handleSignResponse(t as CommonResponse<*>?)
            }
        }

        /**
         * Persists data as JSON under KEY_CONFIG, which loadConfig reads on its next call, and
         * passes a parsed copy to callback. When body or data is null, nothing is saved and
         * callback is not called.
         */
        class ConfigObserver(private val callback: CaughtExpCallback?) : BaseObserver<Any?>() {
            protected fun handleConfigResponse(body: CommonResponse<*>?) {
                body?.data?.let {
                    val json=FoundationSdk.getGson().toJson(checkNotNull(body.data))
                    FoundationSdk.getFoundationModule(
                        null,
                        false
                    ).encode(String::class.java, CaughtExpRspConfigBean.KEY_CONFIG, json)
                    callback?.let {
                        val configRspBean = FoundationSdk.getGson().fromJson(
                            json,
                            CaughtExpRspConfigBean::class.java
                        )
                        callback?.onConfigLoaded(configRspBean)
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                HadesCrash.logger.e(true, "HadesCrash", "reqConfig onFailure()", throwable)
            }

            override fun onSuccess(t: Any?) {
                handleConfigResponse(t as CommonResponse<*>?)
            }
        }
    }
}
