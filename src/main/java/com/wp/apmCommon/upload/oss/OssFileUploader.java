/*
 * Uploads local files or byte arrays to Alibaba Cloud OSS and returns a public download URL, or
 * null on any failure. init builds the OSS client on the shared executor with a signer that
 * forwards every string-to-sign to the server's signature endpoint, then sends one probe signature
 * request whose success marks the uploader ready. The signature response also fills bucket, path
 * and baseUrl once, and uploads use them for the object key (path + savedFileName) and the
 * returned URL (baseUrl + savedFileName). Uploads run synchronously on the caller's thread; a call
 * made before init has succeeded returns null and starts init again.
 */
package com.wp.apmCommon.upload.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.apmCommon.data.beans.OssConfig;
import com.wp.apmCommon.http.HttpClient;
import com.wp.apmCommon.utils.JsonUtils2;
import com.wp.apmCommon.utils.ServerUrls;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * oss文件上传
 * 使用前提：fetchSignature()方法向服务端请求签名，返回这些关键信息：bucket/path/url/signature。
 */
public class OssFileUploader implements Uploader{

    private boolean debug;
    /**
     * Bucket, path prefix and baseUrl are copied from the first signature response that has them
     * and are not replaced afterwards.
     */
    private String bucket;
    private String path;
    private String endpoint;
    private String baseUrl;
    /**
     * Only the value 1 enables init and uploads; with any other value init does nothing and both
     * upload methods return null.
     */
    private int ossSwitch = 1;
    /**
     * Set by the probe signature in init and read by innerUpload, which restarts init while it is
     * false.
     */
    private boolean isInited = false;
    /**
     * Built on the executor inside init; stays null if construction throws, and innerUpload then
     * returns null.
     */
    private OSS client;
    /**
     * Fallback client, created lazily and used only when HttpClient.getClient() returns null.
     */
    private OkHttpClient httpClient;
    private String appId;

    public OssFileUploader(boolean debug, String appId, int ossSwitch,String endpoint) {
        this.debug = debug;
        this.ossSwitch = ossSwitch;
        this.appId = appId;
        // A null or empty endpoint falls back to a fixed default region endpoint.
        if (TextUtils.isEmpty(endpoint)){
            this.endpoint =  "https://oss-cn-shenzhen.aliyuncs.com";
        }else{
            this.endpoint =  endpoint;
        }
    }

    /**
     * OSS签名接口
     */
    private String getSignatureUrl() {
        // Built on each call from the crash gateway URL, so a changed gateway applies to the next
        // signature request.
        return ServerUrls.INSTANCE.getCrashGatewayUrl()+"/api/hades/common/oss/signature";
    }

    /**
     * oss初始化
     */
    @Override
    public void init(Context context, UploadCallback callback) {

        ApmLogger.i(true, "OssFileUploader", "init oss ossSwitch=" + ossSwitch);
        // With ossSwitch other than 1 the callback is never invoked.
        if (ossSwitch == 1) {
            // Runs on the shared executor because the probe makes a blocking HTTP call; init
            // returns at once and the callback fires on the executor thread.
            ApmCommon.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000);
                        conf.setMaxConcurrentRequest(5);
                        conf.setMaxErrorRetry(3);
                        // The SDK calls signContent with the string to sign for each request, so
                        // every upload also makes a signature round trip; a null result comes from
                        // a failed fetch.
                        client = new OSSClient(context, endpoint, new OSSCustomSignerCredentialProvider() {
                            @Override
                            public String signContent(String s) {
                                return fetchSignature(s);
                            }
                        }, conf);
                    } catch (Exception e) {
                        ApmLogger.e(true, "OssFileUploader", e.getMessage());
                    }

                    // The probe's signature is discarded; it only proves the endpoint answers and,
                    // as a side effect, fills bucket, path and baseUrl.
                    String sign = fetchSignature("init oss");
                    isInited = !TextUtils.isEmpty(sign);
                    if (isInited) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            });

        }
    }

    /**
     * 上传文件并返回下载链接
     */
    @Override
    public String uploadFile(String originFilePath, String savedFileName) {
        // Rejects a disabled switch, empty arguments, or a path that is not an existing regular
        // file.
        if (ossSwitch != 1
                || TextUtils.isEmpty(originFilePath)
                || TextUtils.isEmpty(savedFileName)
                || !(new File(originFilePath).exists() && new File(originFilePath).isFile())) {
            ApmLogger.e(true, "OssFileUploader",
                    "syncUploadFile() failed,ossSwitch=" + ossSwitch + ", params:originFilePath =" + originFilePath + ",savedFileName=" + savedFileName);
            return null;
        }
        // The object key is the server path prefix followed by the name, e.g. prefix "apm/" and
        // name "a.zip" give "apm/a.zip".
        PutObjectRequest request = new PutObjectRequest(bucket, path + savedFileName, originFilePath);
        return innerUpload(request, savedFileName);
    }

    /**
     * 上传文件内容流并返回下载链接
     */
    @Override
    public String uploadContent(byte[] originContents, String savedFileName) {
        if (ossSwitch != 1
                || originContents == null
                || originContents.length <= 0
                || TextUtils.isEmpty(savedFileName)) {
            ApmLogger.e(true, "OssFileUploader",
                    "syncUploadContent() failed,ossSwitch=" + ossSwitch + ", params:originContents is null or empty" + ",savedFileName=" + savedFileName);
            return null;
        }
        PutObjectRequest request = new PutObjectRequest(bucket, path + savedFileName, originContents);
        return innerUpload(request, savedFileName);
    }

    /**
     * Before init succeeds this schedules init with an empty callback and returns null, so the
     * caller has to retry the upload later.
     */
    private String innerUpload(PutObjectRequest request, String savedFileName) {
        if (!isInited) {
            init(ApmCommon.getInstance().getContext().getApplicationContext(), new UploadCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                }
            });
            return null;
        }

        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The public-read ACL lets the returned URL be fetched without a signature.
        objectMetadata.setHeader("x-oss-object-acl", "public-read");

        request.setMetadata(objectMetadata);

        if (client != null) {
            try {
                // putObject blocks until the upload ends, with up to 3 retries from the client
                // configuration.
                PutObjectResult result = client.putObject(request);
                if (result != null) {
                    // The URL joins only baseUrl and savedFileName; path is not added here.
                    return baseUrl + savedFileName;
                }
            } catch (Throwable e) {
                ApmLogger.e(true, "OssFileUploader", "innerSyncUpload error：" + e.getMessage());
            }
        }
        return null;
    }



    /**
     * Posts appId, appType 1 and the content as JSON to the signature endpoint and returns
     * data.signature, or null on a non-2xx status, an empty body, missing data or any throwable.
     * It is called from the init probe and from the OSS signer during putObject.
     */
    private String fetchSignature(String requestContent) {
        Map<String, Object> options = new HashMap<>();
        options.put("appId", appId);
        options.put("appType", 1);
        options.put("content", requestContent);

        String jsonData = JsonUtils2.toJson(options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonData);

        Request request = new Request.Builder()
                .post(body)
                .url(getSignatureUrl())
                .build();

        try {
            Response response = getHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                String ssoResponse = response.body().string();
                ApmLogger.d("OssFileUploader", "fetch Oss sign,result=" + ssoResponse);
                if (!TextUtils.isEmpty(ssoResponse)) {
                    OssConfig result = JsonUtils2.fromJson(ssoResponse, OssConfig.class);
                    if (result != null && result.data != null) {
                        // Filled only while empty, so the first response's values stay fixed for
                        // every later upload.
                        if (TextUtils.isEmpty(this.bucket)) this.bucket = result.data.bucket;
                        if (TextUtils.isEmpty(this.path)) this.path = result.data.path;
                        if (TextUtils.isEmpty(this.baseUrl)) this.baseUrl = result.data.url;
                        return result.data.signature;
                    }
                }
            } else {
                response.close();
            }
        } catch (Throwable e) {
            ApmLogger.e(true, "OssFileUploader", "fetch Oss sign error：" + e.getMessage());
        }
        return null;
    }

    /**
     * Prefers the shared client from HttpClient and creates a private one only when that returns
     * null.
     */
    public OkHttpClient getHttpClient() {
        OkHttpClient shared = HttpClient.getClient();
        if (shared != null) {
            return shared;
        }
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

}
