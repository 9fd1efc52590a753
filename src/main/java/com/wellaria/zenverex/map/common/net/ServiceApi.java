/*
 * Builds HTTP requests from a configured base URL, sends them through the client from
 * HttpClientProvider, and reports each outcome to a caller callback and to stats helpers. A
 * Builder collects the URL, headers, a form or JSON body, query overrides and sensor data; the
 * constructor turns these into a query map and a stats map. The make*Request methods enqueue the
 * call, and OkHttp's callback thread sorts the reply into a result code. dispatchResult either
 * posts that code through a main-looper Handler or calls handResponse directly, and handResponse
 * runs processUt before the caller's callback. makeGetRequest2 skips JSON parsing and the Handler
 * and calls back on OkHttp's thread.
 */
package com.wellaria.zenverex.map.common.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.map.common.exceptions.HLLMapException;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.util.UtHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ServiceApi {

    private final String baseUrl;
    /**
     * When true, the constructor merges RequestUtils.getBaseDeviceParams into the query last, so
     * device entries replace same-named token, channel or host entries.
     */
    private final boolean addCommonParams;
    private final Map<String, String> headers;
    private final Map<String, String> postParams;
    /**
     * Query parameters for every request of this instance. Insertion order is kept, and a later
     * putAll with an existing key replaces the value but keeps the key's original position.
     */
    private final LinkedHashMap<String, String> commonParams = new LinkedHashMap<>(16);
    /**
     * Stats fields: builder sensor data plus default clientType and _m. Every ResponseMessage
     * receives this same map object, so processUt edits it in place.
     */
    private final Map<String, Object> extraParams = new HashMap<>(8);
    /**
     * When non-empty, makePostRequest sends this as the JSON body and ignores postParams.
     */
    private final String jsonBody;

    /**
     * True posts results through handler to the main thread; false runs handResponse on the OkHttp
     * callback thread.
     */
    private boolean dispatchToMain = true;

    /**
     * Bound to the main looper, so handleMessage runs on the main thread; dispatchResult puts the
     * result code in what and the ResponseMessage in obj.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            // Raw cast; dispatchResult is the only sender to this private handler, so obj is
            // always a ResponseMessage.
            ResponseMessage response = (ResponseMessage) msg.obj;
            handResponse(code, response);
        }
    };


    /**
     * Copies builder state, then assembles commonParams in a fixed order: token, the app-source
     * md5 and channel, host params, then device params. Each later step overrides earlier keys.
     */
    public ServiceApi(Builder builder) {
        this.dispatchToMain = builder.dispatchToMain;
        this.baseUrl = builder.baseUrl;
        this.addCommonParams = builder.addCommonParams;
        int appSource = builder.appSource;
        String token = builder.token;
        String userMd5 = builder.userMd5;
        this.headers = builder.headers;
        this.postParams = builder.postParams;
        this.jsonBody = builder.jsonBody;
        this.extraParams.putAll(builder.sensorData);
        // -1 is the Builder default. Returning here leaves commonParams empty and extraParams
        // holding only sensor data, so requests go out without token or channel, and processUt
        // stops at its _m check unless sensor data supplied _m.
        if (appSource == -1) {
            new HLLMapException("Please Set AppSource Args !!!").printStackTrace();
            return;
        }
        if (!TextUtils.isEmpty(token)) {
            commonParams.put("token", token);
        }
        // Example: appSource 4 with userMd5 "abc" adds driver_md5=abc and channel_id=101. Values
        // other than 1, 4 and 5 add neither md5 nor channel.
        switch (appSource) {
            case 1:
                if (!TextUtils.isEmpty(userMd5)) {
                    commonParams.put("user_md5", userMd5);
                }
                commonParams.put("channel_id", "10101");
                break;
            case 4:
                if (!TextUtils.isEmpty(userMd5)) {
                    commonParams.put("driver_md5", userMd5);
                }
                commonParams.put("channel_id", "101");
                break;
            case 5:
                if (!TextUtils.isEmpty(userMd5)) {
                    commonParams.put("user_md5", userMd5);
                }
                commonParams.put("channel_id", "10102");
                break;
            default:
                break;
        }
        // Host entries go in after the switch, so a host map can override token or channel_id.
        if (builder.hostParams != null) {
            commonParams.putAll(builder.hostParams);
        }
        if (addCommonParams) {
            commonParams.putAll(RequestUtils.getBaseDeviceParams());
        }
        // Sensor data wins over these defaults; otherwise clientType is the app source as text,
        // e.g. 5 becomes "5".
        if (!extraParams.containsKey("clientType")) {
            extraParams.put("clientType", String.valueOf(appSource));
        }
        if (!extraParams.containsKey("_m")) {
            // _m is copied from the query, so it has a value only if host or device params set it.
            // Otherwise the key is stored with null, which still passes processUt's containsKey
            // check and is counted as "unknown" on success.
            extraParams.put("_m", commonParams.get("_m"));
        }
    }

    /**
     * Runs on the main thread or the OkHttp thread, depending on dispatchToMain. Without a
     * callback, nothing is recorded. The callback gets the raw JsonResult, which can be null, and
     * typed data, which is non-null only for code 0 with a class given.
     */
    private <T> void handResponse(int code, ResponseMessage<T> msg) {
        JsonServiceCallback<T> callback = msg.getCallback();
        int reqCode = msg.getRequestCode();
        T data = msg.getData();
        JsonResult originData = msg.getResult();
        LogUtils.info("ServiceApi", "handResponse reqCode= " + reqCode + " , resultCode = " + code + " , ThreadName = " + Thread.currentThread().getName());
        if (callback != null) {
            processUt(code, msg.getParams(), originData);
            callback.onServiceCallback(reqCode, code, originData, data);
        }
    }

    /**
     * Turns the stats map into one report: it removes clientType and _m and adds resultCode, times
     * "1", and, for a failure with a parsed reply, errorMsg. Success goes to UtHelper under _m, or
     * "unknown" if empty; any other code goes to StatReporter with the removed values.
     */
    private void processUt(int code, Map<String, Object> params, JsonResult originData) {
        if (!params.containsKey("_m")) {
            new HLLMapException("processUt Api Name is null!!!").printStackTrace();
            return;
        }
        try {
            String clientType = (String) params.remove("clientType");
            String _m = (String) params.remove("_m");
            params.put("resultCode", String.valueOf(code));
            params.put("times", "1");
            // Example: code 5 carries a parsed result, so its msg is added; code 1 has no result,
            // so no errorMsg is added.
            if(code != 0 && originData != null){
                params.put("errorMsg",originData.getMsg());
            }
            if (code == 0) {
                UtHelper.increaseSuccess(TextUtils.isEmpty(_m)?"unknown":_m);
            } else {
                StatReporter.report("base_request", clientType, _m, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no class, a ret of 0 is delivered as code 0 with null data; the request code defaults
     * to -1.
     */
    public <T> void makePostRequest(JsonServiceCallback<T> callback) {
        makePostRequest(callback, null);
    }

    public <T> void makePostRequest(JsonServiceCallback<T> callback, Class<T> clz) {
        makePostRequest(-1, callback, clz);
    }

    /**
     * The query comes from commonParams and the body from jsonBody or postParams; the configured
     * headers are added to this request only.
     */
    public <T> void makePostRequest(final int requestCode, final JsonServiceCallback<T> callback, final Class<T> clz) {
        RequestBody body;
        if (!TextUtils.isEmpty(jsonBody)) {
            body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonBody);
        } else {
            FormBody.Builder multiFormBody = new FormBody.Builder();
            for (Map.Entry<String, String> entry : postParams.entrySet()) {
                // Entries with a null key or value are skipped, because the Builder's addPostKv
                // accepts nulls.
                if (entry.getKey() != null && entry.getValue() != null) {
                    multiFormBody.add(entry.getKey(), entry.getValue());
                    LogUtils.info("ServiceApi", "POST-PARMAS = " + ", getKey = " + entry.getKey() + ",getValue = " + entry.getValue());
                }
            }
            body = multiFormBody.build();
        }
        Request.Builder requestBuilder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        // POST still carries the common query parameters in the URL; the form or JSON body is
        // separate.
        String requestURL = RequestUtils.combineUrl(baseUrl, commonParams);
        Request request = requestBuilder.url(requestURL).post(body).build();
        // the token query parameter is kept out of the log
        LogUtils.info("ServiceApi", "POST = " + ", requestURL = " + request.url().newBuilder().removeAllQueryParameters("token").build());
        // enqueue returns at once; both callbacks run on OkHttp's dispatcher thread, never the
        // caller's.
        HttpClientProvider.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatchResult(1, new ResponseMessage<T>(requestCode, extraParams, callback, null, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handPostResult(response);
            }

            // The HTTP status is not checked; only the body decides. Example: "" gives 2, "not
            // json" makes Gson throw and gives 4, a ret of 7 is passed on as 7, and a ret of 0
            // with data that does not fit clz gives 5.
            private void handPostResult(Response response) throws IOException {
                if (response.body() != null) {
                    // string() reads the whole body and closes it, so it is read once here.
                    String responseStr = response.body().string();
                    LogUtils.info("ServiceApi", "threadName = " + Thread.currentThread().getName() + ", response = " + responseStr);
                    if (!TextUtils.isEmpty(responseStr)) {
                        JsonResult result = null;
                        try {
                            result = new Gson().fromJson(responseStr, JsonResult.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result != null) {
                            if (result.getRet() == 0) {
                                // The dispatch is already done at this point; the return only ends
                                // the method early.
                                if (clz == null) {
                                    dispatchResult(0, new ResponseMessage<T>(requestCode, extraParams, callback, result, null));
                                    return;
                                } else {
                                    T t = null;
                                    try {
                                        // Only a JsonSyntaxException is caught, so t stays null
                                        // and code 5 is sent; a null data field also leaves t
                                        // null.
                                        t = new Gson().fromJson(result.getData(), clz);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    if (t != null) {
                                        dispatchResult(0, new ResponseMessage<T>(requestCode, extraParams, callback, result, t));
                                    } else {
                                        dispatchResult(5, new ResponseMessage<T>(requestCode, extraParams, callback, result, null));
                                    }
                                }
                            } else {
                                dispatchResult(result.getRet(), new ResponseMessage<T>(requestCode, extraParams, callback, result, null));
                            }
                        } else {
                            dispatchResult(4, new ResponseMessage<T>(requestCode, extraParams, callback, result, null));
                        }
                    } else {
                        dispatchResult(2, new ResponseMessage<T>(requestCode, extraParams, callback, null, null));
                    }
                } else {
                    dispatchResult(3, new ResponseMessage<T>(requestCode, extraParams, callback, null, null));
                }
            }
        });
    }

    public <T> void makeGetRequest(JsonServiceCallback<T> callback) {
        makeGetRequest(callback, null);
    }

    public <T> void makeGetRequest(JsonServiceCallback<T> callback, Class<T> clz) {
        makeGetRequest(-1, callback, clz);
    }

    /**
     * Same classification as makePostRequest, but it sends no headers and no body; only baseUrl
     * and commonParams shape the request.
     */
    public <T> void makeGetRequest(final int requestCode, final JsonServiceCallback<T> callback, final Class<T> clz) {
        String requestURL = RequestUtils.combineUrl(baseUrl, commonParams);
        Request request = new Request.Builder()
                .get()
                .url(requestURL)
                .build();
        // the token query parameter is kept out of the log
        LogUtils.info("ServiceApi", "GET = " + ", requestURL = " + request.url().newBuilder().removeAllQueryParameters("token").build());
        HttpClientProvider.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.debug("ServiceApi", "onFailure call = " + call + ",e = " + e);
                // Network or cancellation errors map to code 1 with no result, so processUt
                // records no errorMsg.
                dispatchResult(1, new ResponseMessage<T>(requestCode, extraParams, callback, null, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handGetResult(response);
            }

            private void handGetResult(Response response) throws IOException {
                if (response.body() != null) {
                    String responseStr = response.body().string();
                    LogUtils.info("ServiceApi", "threadName = " + Thread.currentThread().getName() + ", response = " + responseStr);
                    if (!TextUtils.isEmpty(responseStr)) {
                        JsonResult result = null;
                        try {
                            result = new Gson().fromJson(responseStr, JsonResult.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result != null) {
                            if (result.getRet() == 0) {
                                if (clz == null) {
                                    dispatchResult(0, new ResponseMessage<T>(requestCode, extraParams, callback, result, null));
                                    return;
                                } else {
                                    T t = null;
                                    try {
                                        t = new Gson().fromJson(result.getData(), clz);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    if (t != null) {
                                        dispatchResult(0, new ResponseMessage<T>(requestCode, extraParams, callback, result, t));
                                    } else {
                                        dispatchResult(5, new ResponseMessage<T>(requestCode, extraParams, callback, result, null));
                                    }
                                }
                            } else {
                                dispatchResult(result.getRet(), new ResponseMessage<T>(requestCode, extraParams, callback, result, null));
                            }
                        } else {
                            dispatchResult(4, new ResponseMessage<T>(requestCode, extraParams, callback, result, null));
                        }
                    } else {
                        dispatchResult(2, new ResponseMessage<T>(requestCode, extraParams, callback, null, null));
                    }
                } else {
                    dispatchResult(3, new ResponseMessage<T>(requestCode, extraParams, callback, null, null));
                }
            }
        });
    }

    // Result codes: 0 ok, 1 request failed, 2 empty body, 3 no body, 4 unparsable json, 5 unparsable data,
    // any other value is the server's ret code.
    private <T> void dispatchResult(int code, ResponseMessage<T> response) {
        // obtainMessage reuses a pooled Message with what=code and obj=response. The direct branch
        // runs handResponse on the thread that called dispatchResult.
        if (dispatchToMain) {
            this.handler.obtainMessage(code, response).sendToTarget();
        } else {
            handResponse(code, response);
        }
    }

    /**
     * Carries a result across the Handler so that handResponse receives the callback, request
     * code, parsed data and stats map together.
     */
    @SuppressWarnings("unused")
    private static class ResponseMessage<T> {
        private final int requestCode;
        private final JsonServiceCallback<T> callback;
        private T data;
        private JsonResult result;
        /**
         * Holds the instance's extraParams object itself, not a copy.
         */
        private Map<String, Object> params;

        public ResponseMessage(int requestCode, Map<String, Object> params, JsonServiceCallback<T> callback, JsonResult result, T data) {
            this.requestCode = requestCode;
            this.callback = callback;
            this.data = data;
            this.result = result;
            this.params = params;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public JsonServiceCallback<T> getCallback() {
            return callback;
        }

        public T getData() {
            return data;
        }

        public JsonResult getResult() {
            return result;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    /**
     * Collects settings for one ServiceApi. headers and postParams are handed over as the same map
     * objects, so later Builder changes to them show up in an already built instance; host and
     * sensor maps are copied.
     */
    public static class Builder {

        private String baseUrl;
        private boolean addCommonParams = true;
        /**
         * -1 means unset; the constructor then skips all query assembly.
         */
        private int appSource = -1;
        private String token;
        private String userMd5;
        /**
         * No setter is shown, so instances built here always use the main-thread handler.
         */
        private boolean dispatchToMain = true;
        private final Map<String, String> headers = new HashMap<>(16);
        private final Map<String, String> postParams = new HashMap<>(16);
        private String jsonBody;
        private final Map<String, String> hostParams = new HashMap<>(8);
        private final Map<String, Object> sensorData = new HashMap<>(8);

        public Builder() {

        }

        public Builder setBaseUrl(String url) {
            this.baseUrl = url;
            return this;
        }

        /**
         * A null map is ignored; addHostKv below adds single entries without that check.
         */
        public Builder addHostMap(Map<String, String> map) {
            if (map != null) {
                hostParams.putAll(map);
            }
            return this;
        }

        public Builder addPostMap(Map<String, String> map) {
            if (map != null) {
                postParams.putAll(map);
            }
            return this;
        }

        public Builder addHostKv(String key, String value) {
            hostParams.put(key, value);
            return this;
        }

        public Builder setAddCommonParams(boolean addCommonParams) {
            this.addCommonParams = addCommonParams;
            return this;
        }

        public Builder setAppSource(int appSource) {
            this.appSource = appSource;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUserMd5(String userMd5) {
            this.userMd5 = userMd5;
            return this;
        }

        public Builder addPostKv(String key, String value) {
            postParams.put(key, value);
            return this;
        }

        /**
         * Any non-empty string here replaces the form body entirely in makePostRequest.
         */
        public Builder setJsonBody(String jsonStr) {
            this.jsonBody = jsonStr;
            return this;
        }

        /**
         * Values are stored as Object, and processUt casts clientType and _m back to String.
         */
        public Builder addSensorData(Map<String, String> map) {
            if (map != null) {
                sensorData.putAll(map);
            }
            return this;
        }

        /**
         * All query and stats assembly happens once, in the constructor, at this call.
         */
        public ServiceApi build() {
            return new ServiceApi(this);
        }


    }

    /**
     * Fetches the raw body as text, with no JSON parsing and no main-thread dispatch. Failure
     * reports -1 without stats; a non-empty body reports 0; a missing or empty body reports 3. The
     * callback always runs on OkHttp's thread.
     */
    public void makeGetRequest2(final StringServiceCallback callback) {
        String requestURL = RequestUtils.combineUrl(baseUrl, commonParams);
        Request request = new Request.Builder()
                .get()
                .url(requestURL)
                .build();
        HttpClientProvider.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onServiceCallback(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handGetResult(response);
            }

            private void handGetResult(Response response) throws IOException {
                if (response.body() != null) {
                    String responseStr = response.body().string();
                    LogUtils.info("ServiceApi", "threadName = " + Thread.currentThread().getName() + ", response = " + responseStr);
                    if (!TextUtils.isEmpty(responseStr)) {
                        // Stats are recorded before the callback, so a throwing callback cannot
                        // skip them.
                        processUt(0, extraParams, null);
                        callback.onServiceCallback(0, responseStr);
                        return;
                    }
                }
                processUt(3, extraParams, null);
                callback.onServiceCallback(3, null);
            }
        });
    }
}
