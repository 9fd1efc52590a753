/*
 * Sends location-related HTTP POSTs through the shared OkHttp client and turns each reply into an
 * int status passed to a caller callback. requestAskConfig posts a JSON string and reports to an
 * AskCallback. uploadMultiPoint and uploadBatch post a form with one args field and report to an
 * UploadCallback along with the batch flag. Both paths are asynchronous: the methods return right
 * after enqueueing, and callbacks run on OkHttp's dispatcher threads rather than the caller's.
 * Status 1 means the request failed, 3 an absent, empty or unreadable body, 2 a body Gson turned
 * into null, and 4 malformed JSON; any other value is the server's ret field, which is 0 on
 * success.
 */
package com.wellaria.zenverex.location.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.location.collect.LocationUploader;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.HttpClientProvider;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiRequester {

    /**
     * params must already be JSON text; it is sent unchanged as the request body.
     */
    public static void requestAskConfig(String url, String params, final LocationUploader.AskCallback askCallback) {
        MethodTraceHelper.enter(699160398, "com.wellaria.zenverex.location.net.ApiRequester.requestAskConfig");
        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), params);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = HttpClientProvider.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MethodTraceHelper.enter(4768018, "com.wellaria.zenverex.location.net.ApiRequester$1.onFailure");
                askCallback.onResult(1, null);
                MethodTraceHelper.exit(4768018,
                        "com.wellaria.zenverex.location.net.ApiRequester$1.onFailure (Lokhttp3.Call;Ljava.io.IOException;)V");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                MethodTraceHelper.enter(4493208, "com.wellaria.zenverex.location.net.ApiRequester$1.onResponse");
                JsonResult jsonResult = null;
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        askCallback.onResult(3, null);
                        // Each early return first calls MethodTraceHelper.exit with the method's
                        // id, so enter and exit stay paired.
                        MethodTraceHelper.exit(4493208,
                                "com.wellaria.zenverex.location.net.ApiRequester$1.onResponse (Lokhttp3.Call;Lokhttp3.Response;)V");
                        return;
                    }
                    // string() reads the whole body into memory and closes it, so this path needs
                    // no separate close.
                    String result = responseBody.string();
                    if (TextUtils.isEmpty(result)) {
                        askCallback.onResult(3, null);
                        MethodTraceHelper.exit(4493208,
                                "com.wellaria.zenverex.location.net.ApiRequester$1.onResponse (Lokhttp3.Call;Lokhttp3.Response;)V");
                        return;
                    }
                    Gson gson = new Gson();
                    // fromJson returns null for a body that is just the JSON literal null, and
                    // that case is reported as status 2.
                    jsonResult = gson.fromJson(result, JsonResult.class);
                    if (jsonResult != null) {
                        // Both branches pass getRet() on, since 0 is the success value; for
                        // example, ret 0 gives onResult(0, result) and ret 7 gives onResult(7,
                        // result).
                        if (jsonResult.getRet() == 0) {
                            askCallback.onResult(0, jsonResult);
                        } else {
                            askCallback.onResult(jsonResult.getRet(), jsonResult);
                        }
                    } else {
                        askCallback.onResult(2, null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    askCallback.onResult(3, null);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // jsonResult is still null when fromJson itself threw, because the assignment
                    // never completed.
                    askCallback.onResult(4, jsonResult);
                }
                MethodTraceHelper.exit(4493208,
                        "com.wellaria.zenverex.location.net.ApiRequester$1.onResponse (Lokhttp3.Call;Lokhttp3.Response;)V");
            }
        });
        MethodTraceHelper.exit(699160398,
                "com.wellaria.zenverex.location.net.ApiRequester.requestAskConfig (Ljava.lang.String;Ljava.lang.String;Lcom.wellaria.zenverex.location.collect.LocationUploader$AskCallback;)V");
    }

    /**
     * locations is sent as the single form field args, URL-encoded by FormBody. batch is not sent;
     * it is only echoed back through the callback so the caller can tell which kind of upload
     * finished.
     */
    public static void uploadMultiPoint(String url, String locations, final boolean batch, final LocationUploader.UploadCallback callback) {
        MethodTraceHelper.enter(4349833, "com.wellaria.zenverex.location.net.ApiRequester.uploadMultiPoint");
        FormBody.Builder formBody = new FormBody.Builder();//创建表单请求体
        formBody.add("args", locations);//传递键值对参数
        FormBody body = formBody.build();
        Request request = new Request.Builder()//创建Request 对象
                .url(url)
                .post(body)
                .build();
        Call call = HttpClientProvider.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MethodTraceHelper.enter(4487260, "com.wellaria.zenverex.location.net.ApiRequester$2.onFailure");
                // Connection errors, timeouts and cancellations reach here as status 1 with no
                // result.
                callback.onResult(1, batch, null);
                MethodTraceHelper.exit(4487260,
                        "com.wellaria.zenverex.location.net.ApiRequester$2.onFailure (Lokhttp3.Call;Ljava.io.IOException;)V");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                MethodTraceHelper.enter(593338259, "com.wellaria.zenverex.location.net.ApiRequester$2.onResponse");
                // The status mapping lives in handResponse, which catches read and parse errors
                // itself.
                handResponse(response, callback, batch);
                MethodTraceHelper.exit(593338259,
                        "com.wellaria.zenverex.location.net.ApiRequester$2.onResponse (Lokhttp3.Call;Lokhttp3.Response;)V");
            }
        });
        MethodTraceHelper.exit(4349833,
                "com.wellaria.zenverex.location.net.ApiRequester.uploadMultiPoint (Ljava.lang.String;Ljava.lang.String;ZLcom.wellaria.zenverex.location.collect.LocationUploader$UploadCallback;)V");
    }

    /**
     * Same upload as uploadMultiPoint, with the batch flag fixed to true.
     */
    public static void uploadBatch(String url, String locations, final LocationUploader.UploadCallback callback) {
        MethodTraceHelper.enter(4465462, "com.wellaria.zenverex.location.net.ApiRequester.uploadBatch");
        uploadMultiPoint(url, locations, true, callback);
        MethodTraceHelper.exit(4465462,
                "com.wellaria.zenverex.location.net.ApiRequester.uploadBatch (Ljava.lang.String;Ljava.lang.String;Lcom.wellaria.zenverex.location.collect.LocationUploader$UploadCallback;)V");
    }

    /**
     * Uses the same status mapping as requestAskConfig's reply handling, adds the batch flag, and
     * reports status 4 with a null result.
     */
    private static void handResponse(@NonNull Response response, LocationUploader.UploadCallback callback, boolean batch) {
        MethodTraceHelper.enter(4516413, "com.wellaria.zenverex.location.net.ApiRequester.handResponse");
        try {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                callback.onResult(3, batch, null);
                MethodTraceHelper.exit(4516413,
                        "com.wellaria.zenverex.location.net.ApiRequester.handResponse (Lokhttp3.Response;Lcom.wellaria.zenverex.location.collect.LocationUploader$UploadCallback;Z)V");
                return;
            }

            String result = responseBody.string();
            if (TextUtils.isEmpty(result)) {
                callback.onResult(3, batch, null);
                MethodTraceHelper.exit(4516413,
                        "com.wellaria.zenverex.location.net.ApiRequester.handResponse (Lokhttp3.Response;Lcom.wellaria.zenverex.location.collect.LocationUploader$UploadCallback;Z)V");
                return;
            }

            Gson gson = new Gson();
            JsonResult jsonResult = gson.fromJson(result, JsonResult.class);
            if (jsonResult != null) {
                if (jsonResult.getRet() == 0) {
                    callback.onResult(0, batch, jsonResult);
                } else {
                    callback.onResult(jsonResult.getRet(), batch, jsonResult);
                }
            } else {
                // Status 2 means the body parsed to null rather than failing to parse.
                callback.onResult(2, batch, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onResult(3, batch, null);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onResult(4, batch, null);
        }
        MethodTraceHelper.exit(4516413,
                "com.wellaria.zenverex.location.net.ApiRequester.handResponse (Lokhttp3.Response;Lcom.wellaria.zenverex.location.collect.LocationUploader$UploadCallback;Z)V");
    }
}
