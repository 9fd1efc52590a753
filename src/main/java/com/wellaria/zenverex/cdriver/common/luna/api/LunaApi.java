/*
 * Gives the app one shared entry point for uploads. Two calls fetch an upload token: one on the
 * plain path, and one on an anon path with a header. A third call posts a file as a multipart
 * request. Each request method builds its full URL from ApiRoute and calls the Retrofit service
 * created once in the private constructor. It returns an Observable that runs on the io scheduler
 * and delivers on the Android main thread. Every method pairs a MethodTracer start and end call
 * under one numeric id.
 */
package com.wellaria.zenverex.cdriver.common.luna.api;

import com.wellaria.driver.common.utils.GsonUtils;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.luna.body.UploadRequestBody;
import com.wellaria.zenverex.cdriver.common.luna.listener.UploadProgressListener;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaResponse;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken;
import com.wellaria.zenverex.cdriver.common.luna.request.UploadBodyData;
import com.wellaria.zenverex.cdriver.common.luna.request.UploadData;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LunaApi {

    /**
     * volatile so that a thread seeing a non-null instance outside the lock also sees the fully
     * built object, with service set.
     */
    private static volatile LunaApi instance;
    private LunaUploadService service;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two racing threads from both constructing. If construction throws, the
     * tracer is ended before the rethrow, so start and end stay paired.
     */
    public static LunaApi getInstance() {
        MethodTracer.start(335188975, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.getInstance");
        if (instance == null) {
            synchronized (LunaApi.class) {
                try {
                    if (instance == null) {
                        instance = new LunaApi();
                    }
                } catch (Throwable e) {
                    MethodTracer.end(335188975, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.getInstance ()Lcom.wellaria.zenverex.cdriver.common.luna.api.LunaApi;");
                    throw e;
                }
            }
        }
        LunaApi lunaApi = instance;
        MethodTracer.end(335188975, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.getInstance ()Lcom.wellaria.zenverex.cdriver.common.luna.api.LunaApi;");
        return lunaApi;
    }

    /**
     * Runs once, from getInstance; the proxy comes from the shared ApiClient's Retrofit and so
     * uses that client's setup.
     */
    private LunaApi() {
        MethodTracer.start(4854407, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.<init>");
        service = ApiClient.getInstance().getClient()
                .getRetrofit().create(LunaUploadService.class);
        MethodTracer.end(4854407, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.<init> ()V");
    }

    public Observable<BaseResponse2<LunaToken>> getUploadToken() {
        MethodTracer.start(4578320, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.getUploadToken");
        // The token URL is the capacity base plus a fixed path; the Retrofit call is made when the
        // returned Observable is subscribed.
        String apiUrl = ApiRoute.getInstance().getCapacityUrl() + "/outer/file/resource/upload/token";
        Observable<BaseResponse2<LunaToken>> observer = service.fetchUploadToken(apiUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MethodTracer.end(4578320, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.getUploadToken ()Lio.reactivex.Observable;");
        return observer;
    }

    public Observable<LunaResponse<LunaFileResult>> uploadFile(String lunaToken, String fileName,
                                                               byte[] fileData, boolean isPublice, UploadProgressListener listener) {
        MethodTracer.start(858719176, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.uploadFile");
        // Unlike the token calls, the upload goes to the Luna URL as is, with no path appended.
        String apiUrl = ApiRoute.getInstance().getLunaUrl();

        //body one
        MultipartBody.Part body = new UploadRequestBody.Builder()
                .setBytes(fileData)
                .setFileName(fileName)
                .setMediaType(MediaType.parse(""))
                .setListener(listener)
                .build();

        //body two
        UploadData uploadData = new UploadData();
        // The read type is set only when isPublice is true; otherwise UploadData keeps its own
        // default.
        if (isPublice) {
            uploadData.setReadTypePublic();
        }
        uploadData.setUploadToken(lunaToken);
        // The token and read type become a JSON string, which is then stored as the data string of
        // UploadBodyData and serialized again. The body_data part therefore carries the inner
        // object escaped inside a string.
        String dataJson = GsonUtils.toJson(uploadData);

        //body wrapper
        UploadBodyData data = new UploadBodyData();
        data.setData(dataJson);
        String dataStr = GsonUtils.toJson(data);
        RequestBody bodyData = RequestBody.create(MediaType.parse(""), dataStr);

        // Progress callbacks come from the thread writing the request body, so observeOn does not
        // move them to the main thread.
        Observable<LunaResponse<LunaFileResult>> observer = service.postUploadFile(apiUrl, bodyData, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MethodTracer.end(858719176, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.uploadFile (Ljava.lang.String;Ljava.lang.String;[BZLcom.wellaria.zenverex.cdriver.common.luna.listener.ProgressListener;)Lio.reactivex.Observable;");
        return observer;
    }

    public Observable<BaseResponse2<LunaToken>> getUploadTokenSdpAuth(String auth) {
        MethodTracer.start(4559463, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.getUploadTokenSdpAuth");
        // Same as getUploadToken, but on the anon path, with auth sent in the sdp-anon-token
        // header.
        String apiUrl = ApiRoute.getInstance().getCapacityUrl() + "/outer/anon/file/resource/upload/token";
        Observable<BaseResponse2<LunaToken>> observer = service.fetchUploadTokenSdpAuth(apiUrl, auth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MethodTracer.end(4559463, "com.wellaria.zenverex.cdriver.common.luna.api.LunaApi.getUploadTokenSdpAuth (Ljava.lang.String;)Lio.reactivex.Observable;");
        return observer;
    }
}
